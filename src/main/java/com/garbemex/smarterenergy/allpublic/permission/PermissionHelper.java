package com.garbemex.smarterenergy.allpublic.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where the user can grant a permission that was
 * denied for good.
 */
public class PermissionHelper {

    public static void openPermissionSettings(Context context) {
        // A "package" URI naming this app selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed when context is not an Activity, because starting an activity from any other
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
