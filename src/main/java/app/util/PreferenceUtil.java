/*
 * Reads and writes string, boolean and int values in one private SharedPreferences file named by
 * prefFileName. Each call fetches the preferences from the context again. Writes go through
 * EditorCompat, which calls Editor.apply by reflection when it can and otherwise falls back to
 * commit. putStringSync always commits and reports success. Getters without a default use null,
 * false or -1.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * PreferenceUtil 存储工具类.
 */
public class PreferenceUtil {
    /**
     * Static and mutable, so reassigning it moves every later read and write to another file;
     * values written earlier stay in the old file.
     */
    public static String prefFileName = "pilot_common";

    public static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first loaded; null means apply was not found.
         */
        public static final Method APPLY_METHOD = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                Class<Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        public static void apply(final Editor editor) {
            // apply saves without blocking and gives no result. Any reflection failure drops
            // through to commit, which writes synchronously.
            if (APPLY_METHOD != null) {
                try {
                    APPLY_METHOD.invoke(editor);
                    return;
                } catch (IllegalArgumentException | InvocationTargetException | IllegalAccessException ignored) {

                }
            }
            editor.commit();
        }
    }

    public static void putString(final Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        final Editor editor = sp.edit();
        editor.putString(key, value);
        EditorCompat.apply(editor);
    }

    public static boolean putStringSync(final Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        final Editor editor = sp.edit();
        editor.putString(key, value);
        // commit returns false when the write fails, letting the caller react.
        return editor.commit();
    }

    public static String getString(final Context context, String key) {
        // Missing keys give null; getStringOrDefault lets the caller choose the fallback.
        return getStringOrDefault(context, key, null);
    }

    public static String getStringOrDefault(final Context context, String key, String defaultStr) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);

        return sp.getString(key, defaultStr);
    }

    public static void putBoolean(final Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        final Editor editor = sp.edit();
        editor.putBoolean(key, value);
        EditorCompat.apply(editor);
    }

    public static boolean getBoolean(final Context context, String key) {
        return getBooleanOrDefault(context, key, false);
    }

    public static boolean getBooleanOrDefault(final Context context, String key, boolean def) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, def);
    }

    public static void putInt(final Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        final Editor editor = sp.edit();
        editor.putInt(key, value);
        EditorCompat.apply(editor);
    }

    public static int getInt(final Context context, String key) {
        // A stored -1 cannot be told apart from a missing key here; use contains to check.
        return getIntOrDefault(context, key, -1);
    }

    public static int getIntOrDefault(final Context context, String key, int def) {
        SharedPreferences sp = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);

        return sp.getInt(key, def);
    }

    public static void remove(final Context context, String key) {
        final SharedPreferences sp = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        final Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }

    public static boolean contains(final Context context, String key) {
        return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).contains(key);
    }

}
