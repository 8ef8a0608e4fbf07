/*
 * Static toast helpers that show text through one shared Toast, so a new message replaces the one
 * on screen instead of queuing behind it. The toast is built from the application instance, so no
 * Activity is held. showLong(int) is the exception: it creates a separate toast each time.
 */
package app.scada.ui;

import android.widget.Toast;

import com.garbemex.common.base.application.BaseApplication;

/**
 * 统一管理Toast，复用同一个Toast实例
 */
public class ToastUtil {

    /**
     * Created lazily on first use and reused afterwards. Each call resets its text and duration.
     */
    private static Toast toast;

    /**
     * 短时间显示Toast
     */
    public static void showShort(String msg) {
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(int id) {
        // The id is resolved to text first so the shared toast's setText can be reused.
        String s = BaseApplication.getInstance().getString(id);
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getInstance(), s, Toast.LENGTH_SHORT);
        } else {
            toast.setText(s);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(String msg) {
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(int id) {
        // A new Toast is made here, so it can queue alongside the shared one instead of replacing
        // it.
        Toast.makeText(BaseApplication.getInstance(), id, Toast.LENGTH_LONG).show();

    }

}
