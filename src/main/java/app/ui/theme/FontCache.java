/*
 * Loads typefaces from the app's assets under fonts/ and caches each one by the name it was
 * requested with, so later calls reuse the instance. All access to the map happens while holding
 * its lock.
 */
package app.ui.theme;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import androidx.collection.SimpleArrayMap;

/**
 * Provides a font cache.
 */
public class FontCache {

    public final static SimpleArrayMap<String, Typeface> typefaceCache = new SimpleArrayMap<>();

    public static Typeface getTypeface(@NonNull Context context, @NonNull String name) {
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(name)) {
                try {
                    // For example, name "a.ttf" loads asset path "fonts/a.ttf".
                    Typeface t = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", name));
                    typefaceCache.put(name, t);
                    return t;
                } catch (RuntimeException e) {
                    // A failed load is not cached, so the next call for the same name tries again.
                    return null;
                }
            }
            return typefaceCache.get(name);
        }
    }
}
