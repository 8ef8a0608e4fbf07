/*
 * Signs in, opens the password change screen through the personal center and fills its three
 * fields. One test changes the password and checks that a fresh login screen signs in by itself
 * with the new one. The other checks the mismatch message and the server's wrong-old-password
 * message. open and fill are package-visible so other tests in this package can reuse them.
 */
package com.garbemex.smarterenergy.allpublic.slide.personalcenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.home.login.LoginActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordChangeActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theNewPasswordReplacesTheOldOne() {
        PasswordChangeActivity change = open("client", "Client@123");
        fill(change, "Client@123", "Client@456", "Client@456");
        // The screen closing is taken as the sign that the server accepted the change.
        TestServer.waitFor(change::isFinishing);

        // The next start logs in by itself with the saved name and the new password.
        LoginActivity relaunch = SignIn.loginScreen();
        // Waits until the login screen starts something on its own, which must then be the main
        // screen.
        TestServer.waitFor(() -> shadowOf(relaunch).peekNextStartedActivity() != null);
        Steps.next(relaunch, CommonMainActivity.class);
    }

    @Test
    public void aMismatchOrAWrongOldPasswordIsShown() {
        PasswordChangeActivity change = open("client", "Client@123");
        fill(change, "Client@123", "Client@456", "Client@789");
        // New and confirm differ, so the mismatch text is expected.
        TestServer.waitFor(() -> Steps.shows(change, change.getString(R.string.password_not_same)));
        Steps.passTime(3);

        fill(change, "Wrong@123", "Client@456", "Client@456");
        // This text comes from the stub server, since old and new passwords now agree.
        TestServer.waitFor(() -> Steps.shows(change, "The old password is wrong"));
        // A refused change keeps the screen open.
        assertFalse(change.isFinishing());
    }

    /** Logs in, opens the personal center from the drawer and its password change. */
    static PasswordChangeActivity open(String user, String password) {
        CommonMainActivity main = SignIn.main(user, password);
        PersonalCenterActivity center = Steps.openFromDrawer(main, R.string.personal_center, PersonalCenterActivity.class);
        center.findViewById(R.id.text_password_change).performClick();
        return Steps.next(center, PasswordChangeActivity.class);
    }

    /**
     * Sets old, new and confirm in that order, then taps confirm once. For example, "Client@456"
     * and "Client@789" give the mismatch.
     */
    static void fill(PasswordChangeActivity change, String old, String fresh, String confirm) {
        ((TextView) change.findViewById(R.id.edit_old_password_input)).setText(old);
        ((TextView) change.findViewById(R.id.edit_new_password_input)).setText(fresh);
        ((TextView) change.findViewById(R.id.edit_confirm_password_input)).setText(confirm);
        change.findViewById(R.id.button_confirm_change).performClick();
    }
}
