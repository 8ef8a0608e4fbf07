/*
 * Drives SplashActivity under Robolectric, with the FreshApp rule resetting the app's static state
 * around each test. One test checks that a launch sets the app status to normal, finishes the
 * splash and starts a login screen that stays open with its login button. The other checks that an
 * intent carrying the restart flag clears the stored user name.
 */
package com.garbemex.smarterenergy.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.home.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ids.AppSession;
import testsupport.FreshApp;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final FreshApp app = new FreshApp();

    @Test
    public void launchMarksTheAppStartedAndOpensLogin() {
        // Starting from the force-killed status lets the assertion below show that the splash
        // itself switched the status to normal.
        BaseApplication.appStatus = BaseApplication.STATUS_FORCE_KILLED;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(BaseApplication.STATUS_NORMAL, BaseApplication.appStatus);
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The login screen is built from the intent the splash sent, as the system would hand it
        // over.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        assertFalse(login.get().isFinishing());
        assertNotNull(login.get().findViewById(com.garbemex.scadaEms.R.id.button_login_login));
    }

    @Test
    public void restartDropsTheOldSession() {
        AppSession.getInstance().setUserName("partner");
        Intent restart = new Intent().putExtra("restartFlag", true);
        Robolectric.buildActivity(SplashActivity.class, restart).setup();

        assertNull(AppSession.getInstance().getUserName());
    }
}
