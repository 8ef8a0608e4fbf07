/*
 * logIn walks from the splash through the agreement dialog to a submitted login form. Three server
 * answers are then checked. Valid credentials start the main screen and finish the login screen. A
 * wrong password shows the server's refusal and starts nothing. An expired account shows a notice,
 * and confirming it still leaves the user on the login screen.
 */
package com.garbemex.smarterenergy.home.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.home.SplashActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void loginReachesTheMainScreen() {
        LoginActivity login = logIn("partner", "Partner@123");
        // The login completes asynchronously against the server, so the test waits until an
        // activity has been started before it reads the intent.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CommonMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        LoginActivity login = logIn("partner", "wrong");
        TestServer.waitFor(() -> Steps.shows(login, "Wrong user name or password"));

        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void expiredServiceBlocksTheLogin() {
        LoginActivity login = logIn("expired", "Expired@123");
        String notice = "The service for Ma Jun has expired. Please contact your sales manager Lin Wei (13800001111) to renew.";
        TestServer.waitFor(() -> Steps.dialogShowing(notice) != null);

        ((AlertDialog) Steps.dialogShowing(notice)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper makes sure the work posted by the click has happened before the test
        // checks that nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** From the launcher to the login screen; agrees to the protocol, types and clicks login. */
    private static LoginActivity logIn(String user, String password) {
        // This is the same start status SplashActivityTest uses to get from the splash to the
        // login screen.
        BaseApplication.appStatus = BaseApplication.STATUS_FORCE_KILLED;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The splash's started intent is reused, so the login screen opens as the system would
        // start it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((AlertDialog) Steps.dialogShowing("User Agreement and Privacy Policy"))
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return SignIn.submit(login, user, password);
    }
}
