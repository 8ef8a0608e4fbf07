package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.home.login.LoginActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ids.AppSession;
import app.util.PreferenceUtil;
import ui.click.DebouncedClickListener;

/**
 * Logs a user in through the login screen, as a user does. The login tap does not hold back the
 * user's next tap (the app ignores taps within a second of each other; a user is slower).
 */
public final class SignIn {
    private SignIn() {
    }

    /** Logs in and opens the main screen the login screen starts. */
    public static CommonMainActivity main(String user, String password) {
        forgetStoredLogin();
        LoginActivity login = submit(loginScreen(), user, password);
        // The login answer comes back through the main looper, so this waits until the login
        // screen has started its next activity.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CommonMainActivity.class.getName(), next.getComponent().getClassName());
        // Cleared so that a later Steps.next on the login screen does not pick up this intent.
        shadowOf(login).clearNextStartedActivities();
        DebouncedClickListener.lastClickTime = 0;
        return Robolectric.buildActivity(CommonMainActivity.class, next).setup().get();
    }

    /**
     * Logs in as this user, dropping any earlier session and stored login first, and waits until the session holds
     * the login (the role's main screen it starts is dropped, not opened).
     */
    public static void as(String user, String password) {
        AppSession.clear();
        forgetStoredLogin();
        LoginActivity login = submit(loginScreen(), user, password);
        // Both conditions are needed: the session may hold the user id before the login screen has
        // started the role's main screen.
        TestServer.waitFor(() -> AppSession.getInstance().getUserId() != null
                && shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).clearNextStartedActivities();
        DebouncedClickListener.lastClickTime = 0;
    }

    /**
     * Drops the stored login, as a logout does: the login screen would otherwise sign that user in
     * by itself, racing the one typed (an earlier sign-in's may still be stored).
     */
    private static void forgetStoredLogin() {
        PreferenceUtil.remove(RuntimeEnvironment.getApplication(), "userName");
        PreferenceUtil.remove(RuntimeEnvironment.getApplication(), "password");
    }

    /**
     * A fresh login screen, with the user agreement accepted when it asks. What earlier steps
     * started is dropped, so the next started activity is one the login starts.
     */
    public static LoginActivity loginScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        BaseApplication.appStatus = BaseApplication.STATUS_NORMAL;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement dialog may not show. getLatestDialog may return null, and null fails
        // instanceof, so only a showing AlertDialog is answered.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return login;
    }

    /**
     * Types the name and password, ticks the agreement and clicks login (dropping what was started
     * before, as {@link #loginScreen} does).
     */
    public static LoginActivity submit(LoginActivity login, String user, String password) {
        shadowOf(login).clearNextStartedActivities();
        // lastClickTime is static and outlives earlier taps and tests, so it is reset here;
        // otherwise a login click within a second of them would be dropped.
        DebouncedClickListener.lastClickTime = 0;
        ((TextView) login.findViewById(R.id.edit_login_user_name)).setText(user);
        ((TextView) login.findViewById(R.id.edit_login_password)).setText(password);
        CheckBox agree = login.findViewById(R.id.check_agree);
        // performClick toggles the box, so clicking a box that is already ticked would untick it.
        if (!agree.isChecked()) {
            agree.performClick();
        }
        login.findViewById(R.id.button_login_login).performClick();
        return login;
    }
}
