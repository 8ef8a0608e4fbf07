/*
 * Colors the system status bar of an activity. On API 21 and up it sets the window's status bar
 * color. On 4.4 it instead adds a plain view of status-bar height, filled with the color, to the
 * activity's content view. getStatusBarHeight supplies that height from the platform dimension
 * resource.
 */
package app.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * StatusBarUtil 设置状态栏。
 */
public class StatusBarUtil {
    public static final int TRANSLUCENT_COLOR = Color.parseColor("#20000000");

    @TargetApi(21)
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Color.WHITE means "leave as is": on API 21 and up the bar keeps its current color.
            if (statusColor != Color.WHITE) {
                Window window = activity.getWindow();
                window.setStatusBarColor(statusColor);
            }
        } else {
            //android 4.4 - 5.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                int color = TRANSLUCENT_COLOR;
                ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
                // On 4.4, white is replaced by the translucent shade rather than skipped.
                color = statusColor == Color.WHITE ? color : statusColor;
                View statusBarView = new View(activity);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                statusBarView.setBackgroundColor(color);
                decorView.addView(statusBarView, layoutParams);
            }
        }

    }

    /**
     * 获取状态栏高度.
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, so the height falls back to 0 and
        // the 4.4 strip gets no height.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
