/*
 * Detects the soft keyboard by watching layout passes of an activity's decor view, stores its last
 * measured height in shared preferences, and reports only show/hide transitions to a listener.
 * keyboardShowing carries the previous state from one layout pass to the next.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

public class KeyboardHeightHelper {
    public boolean keyboardShowing;

    public interface KeyboardListener {
        void onKeyboardChanged(boolean shown, int keyboardSize);
    }

    /**
     * Each call adds another layout listener, and all of them share this helper's keyboardShowing.
     */
    public void registerKeyboardListener(@NonNull final Activity activity, @NonNull final KeyboardListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // One Rect is reused on every layout pass.
            private final Rect tempSize = new Rect();

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(tempSize);
                int heightAvailable = tempSize.bottom - tempSize.top;
                int heightTotal = decorView.getHeight();
                int remainHeight = heightTotal - heightAvailable;
                // The hidden height minus the status and navigation bars. Example: window 2000,
                // visible 1100, status bar 60 and navigation bar 0 give 840, and the ratio 0.55
                // counts as shown.
                int keyboardHeight = remainHeight - measureStatusBarHeight(activity) - measureNavigationBarHeight(activity);

                // 可见区域高度占窗口高度不足0.8时视为软键盘弹出
                boolean isKeyboardShowing = heightAvailable / (double) heightTotal < 0.8;
                if (isKeyboardShowing) {
                    // Only heights from shown states are saved, so the stored value survives
                    // hiding.
                    saveKeyboardHeight(decorView.getContext(), keyboardHeight);
                }

                if (isKeyboardShowing != isKeyboardShowing()) {
                    // 只有软键盘状态变化的时候才回调消息
                    listener.onKeyboardChanged(isKeyboardShowing, keyboardHeight);
                }

                // Updated after the comparison so the next pass compares against this one.
                keyboardShowing = isKeyboardShowing;
            }
        });
    }

    /**
     * Returns 0 until a shown keyboard has been measured once.
     */
    public int getSavedKeyboardHeight(Context context) {
        SharedPreferences sp = context.getSharedPreferences("keyboard", Context.MODE_PRIVATE);
        return sp.getInt("keyboard_height", 0);
    }

    public final void saveKeyboardHeight(Context context, int height) {
        SharedPreferences sp = context.getSharedPreferences("keyboard", Context.MODE_PRIVATE);
        sp.edit().putInt("keyboard_height", height).apply();
    }

    /**
     * Reads the platform status_bar_height dimension in pixels.
     */
    public final int measureStatusBarHeight(@NonNull Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * The difference between the real and usable display heights is taken as the navigation bar;
     * the result is 0 when the real height isn't larger.
     */
    public final int measureNavigationBarHeight(@NonNull Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > height) {
            return realHeight - height;
        } else {
            return 0;
        }
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }
}
