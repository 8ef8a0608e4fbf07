/*
 * Reads resources by id: colours go through ContextCompat, and dimensions come back as pixel sizes
 * in float form.
 */
package app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Reads resource values by id.
 */
public class ResourceUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static float getDimension(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }
}
