/*
 * Opens registration from the login screen and fills in name, password and confirmation. One test
 * registers a new name and signs in with it. The other checks the local mismatch message first and
 * then the server's message for a name already taken. fill ticks the agreement box but leaves the
 * register tap to each test.
 */
package com.garbemex.smarterenergy.allpublic.slide.personalcenter;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.home.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ids.AppSession;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aNewAccountRegisteredFromTheLoginScreenCanLogIn() {
        RegisterActivity register = fill("newuser", "Secret@1", "Secret@1");
        register.findViewById(R.id.button_register_account).performClick();
        // The screen closing is the sign that registration succeeded.
        TestServer.waitFor(register::isFinishing);

        // Signing in with the new account proves that the stub server stored it.
        SignIn.main("newuser", "Secret@1");
        assertEquals("newuser", AppSession.getInstance().getUserName());
    }

    @Test
    public void mismatchedPasswordsAndATakenNameAreRefused() {
        // "partner" already exists in the stub data, but the mismatch must be caught first.
        RegisterActivity register = fill("partner", "Secret@1", "Secret@2");
        register.findViewById(R.id.button_register_account).performClick();
        TestServer.waitFor(() -> Steps.shows(register, register.getString(R.string.password_not_same)));
        Steps.passTime(3);

        ((TextView) register.findViewById(R.id.edit_confirm_password_input)).setText("Secret@1");
        register.findViewById(R.id.button_register_account).performClick();
        TestServer.waitFor(() -> Steps.shows(register, "The user name partner is already registered"));
        // Both refusals leave the screen open.
        assertFalse(register.isFinishing());
    }

    /** Opens registration from the login screen's register text and fills it in. */
    static RegisterActivity fill(String user, String password, String confirm) {
        LoginActivity login = SignIn.loginScreen();
        login.findViewById(R.id.text_register).performClick();
        RegisterActivity register = Steps.next(login, RegisterActivity.class);
        ((TextView) register.findViewById(R.id.edit_user_name_input)).setText(user);
        ((TextView) register.findViewById(R.id.edit_new_password_input)).setText(password);
        ((TextView) register.findViewById(R.id.edit_confirm_password_input)).setText(confirm);
        // One click toggles the agreement box; starting unchecked, it ends checked.
        register.findViewById(R.id.check_agree).performClick();
        return register;
    }
}
