/*
 * Drops clicks arriving within 1000 ms of the last accepted one; the timestamp is static, so every
 * subclass instance shares one window.
 */
package ui.click;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public static long lastClickTime = 0;

    public abstract void onSafeClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 1000) {
            lastClickTime = currentTime;
            onSafeClick(v);
        }
    }
}
