/*
 * Static helpers for common system actions: opening the dialer with a cleaned number, clearing all
 * of this app's notifications, and hiding the soft keyboard. None of them keeps any state.
 */
package app.scada.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 *       系统工具
 */

public class SystemUtils {
    /**
     * 拨打电话
     */
    public static void dialPhone(Context context, String telPhone) {
        // Null or empty input returns without opening anything.
        if (TextUtils.isEmpty(telPhone)) {
            return;
        }
        // Hyphens and then spaces are removed. For example, "010-1234 5678" becomes "01012345678"
        // before being put into the tel: URI.
        String telNumber = telPhone.replaceAll("-", "");
        String telNumberNew = telNumber.replaceAll(" ", "");
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + telNumberNew));
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
            // application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(
                        Context.NOTIFICATION_SERVICE);
        if(notificationManager != null){
            // cancelAll removes every notification posted by this app.
            notificationManager.cancelAll();
        }
    }

    //隐藏键盘
    public static  void hideKeyboard(Activity context) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View window = context.getCurrentFocus();
        // Nothing is hidden when no view has focus, because there is no window token to pass.
        if (window != null && imm != null)
            imm.hideSoftInputFromWindow(window.getWindowToken(), 0);
    }
}
