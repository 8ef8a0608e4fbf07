/*
 * Returns the default display's height in pixels from getMetrics. This can be smaller than the
 * real screen height when system bars are excluded, the same gap KeyboardUtil measures.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * ScreenUtil 屏幕工具类.
 */
public class ScreenUtil {
    /**
     * 获取屏幕高度.
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
