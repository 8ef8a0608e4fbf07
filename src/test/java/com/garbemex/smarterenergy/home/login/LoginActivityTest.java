package com.garbemex.smarterenergy.home.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.home.SplashActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.home.HomePageFragment;
import server.EnergyServer;
import testsupport.TestServer;
import ui.click.DebouncedClickListener;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private EnergyServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        DebouncedClickListener.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginReachesTheMainScreen() {
        LoginActivity login = logIn("partner", "Partner@123");
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CommonMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        LoginActivity login = logIn("partner", "wrong");
        TestServer.waitFor(() -> findText(login.getWindow().getDecorView(), "Wrong user name or password"));

        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void expiredServiceBlocksTheLogin() {
        LoginActivity login = logIn("expired", "Expired@123");
        String notice = "The service for Ma Jun has expired. Please contact your sales manager Lin Wei (13800001111) to renew.";
        TestServer.waitFor(() -> dialogShowing(notice) != null);

        AlertDialog dialog = dialogShowing(notice);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** From the launcher to the login screen; agrees to the protocol, types and clicks login. */
    public static LoginActivity logIn(String user, String password) {
        BaseApplication.appStatus = BaseApplication.STATUS_FORCE_KILLED;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        dialogShowing("User Agreement and Privacy Policy").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((TextView) login.findViewById(R.id.edit_login_user_name)).setText(user);
        ((TextView) login.findViewById(R.id.edit_login_password)).setText(password);
        login.findViewById(R.id.check_agree).performClick();
        login.findViewById(R.id.button_login_login).performClick();
        return login;
    }

    /** The shown dialog with that text, or null. */
    public static AlertDialog dialogShowing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    public static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
