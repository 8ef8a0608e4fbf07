package com.garbemex.smarterenergy.home;

import android.app.Activity;
import android.os.Bundle;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.home.login.LoginActivity;

import app.ids.AppSession;

/**
 * The launcher. Marks the app as started normally, so the screens that check appStatus build
 * themselves instead of restarting, and goes on to the login screen, which logs in again with the
 * stored account if there is one. With restartFlag (sent when a screen found the process recreated)
 * the old session is dropped first.
 */
public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getBooleanExtra("restartFlag", false)) {
            // Cleared before the status is set and login starts, so login does not pick up the old
            // session.
            AppSession.clear();
        }
        BaseApplication.appStatus = BaseApplication.STATUS_NORMAL;
        LoginActivity.startLoginActivity(this);
        // Finished, so Back from the login screen does not return here.
        finish();
    }
}
