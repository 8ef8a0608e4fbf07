/*
 * Handles app-update checks. handleUpgradeResult scans server entries for this package with a
 * higher version code. If one is found, it shows a non-cancelable dialog whose upgrade button
 * opens AppConfig.downloadUrl in a viewer. Otherwise it reports "already latest", but only for
 * manual checks.
 */
package app.scada.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.protocols.bean.response.CheckUpgradeInfo;

import java.util.List;

import app.config.AppConfig;
import app.ids.ResStyle;
import app.ids.StringRes;
import app.util.VersionUtils;

public class UpgradeHelper {

    /**
     * Delegates to openQrCodePage, which launches a VIEW intent on the configured download URL.
     */
    public static void openDownloadPage(Context context){

        openQrCodePage(context);
    }

    /**
     * The first matching entry wins. For example, with the installed code at 12, an entry for this
     * package with versionCode "15" stops the loop and its version name goes into the dialog.
     */
    public static void handleUpgradeResult(Context context, List<CheckUpgradeInfo> appList2, boolean manual) {
        String newVersion = null;
        boolean canUpgrade = false;
        if (appList2 != null) {
            for (CheckUpgradeInfo upgrade : appList2) {
                try {
                    String pkgName = context.getPackageName();
                    String name = upgrade.getAppName();
                    // A non-numeric version code raises NumberFormatException, which only skips
                    // that entry. The app name must be non-null, because equals is called on it.
                    if (name.equals(pkgName) && VersionUtils.getVersionCode(context) < Integer.parseInt(upgrade.getVersionCode())) {
                        canUpgrade = true;
                        newVersion = upgrade.getVersionName();
                        break;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        if (canUpgrade) {
            showUpgradeDialog(context, newVersion);
        } else {
            // Automatic checks stay silent when there is nothing new. Manual checks use a snackbar
            // on MobileBaseActivity and a toast anywhere else.
            if (manual) {
                if (context instanceof MobileBaseActivity) {
                    ((MobileBaseActivity) context).showSnackbarRes(StringRes.soft_already_new_version);
                } else {
                    ToastUtil.showLong(StringRes.soft_already_new_version);
                }
            }
        }
    }


    public static void showUpgradeDialog(Context context, String newVersion) {
        // A non-null context must be an Activity, because the cast throws otherwise. Destroyed or
        // finishing activities are skipped so the dialog cannot be attached to a dead window.
        if( context == null || ((Activity)context).isDestroyed() || ((Activity)context).isFinishing()){
            return;
        }

        AlertDialog.Builder builderDialog = new AlertDialog.Builder(context, ResStyle.DialogCompat);
        // newVersion fills the format placeholder in soft_update_info.
        String content = String.format(context.getResources().getString(StringRes.soft_update_info), newVersion);
        messageDialog(builderDialog, StringRes.soft_update_title, content, StringRes.soft_update_upgrade,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        openDownloadPage(context);
                        dialog.dismiss();
                    }
                }, StringRes.soft_update_later,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });
    }


    /**
     * Shared builder setup: the dialog cannot be cancelled, has two buttons, and is created and
     * shown at once.
     */
    private static void messageDialog(AlertDialog.Builder builderDialog, int title, String message,
                                      int okTitle, DialogInterface.OnClickListener okClick,
                                      int cancelTitle, DialogInterface.OnClickListener cancelClick) {
        builderDialog.setCancelable(false);
        builderDialog.setTitle(title);
        builderDialog.setMessage(message);
        builderDialog.setPositiveButton(okTitle, okClick);
        builderDialog.setNegativeButton(cancelTitle, cancelClick);
        builderDialog.create().show();
    }

    private static void openQrCodePage(Context context) {

       Intent intent = new Intent();
       // ACTION_VIEW on an http URL is normally handled by a browser.
       intent.setAction("android.intent.action.VIEW");

       Uri content_url = Uri.parse(AppConfig.downloadUrl);//输入网址

       intent.setData(content_url);

       context.startActivity(intent);


    }
}
