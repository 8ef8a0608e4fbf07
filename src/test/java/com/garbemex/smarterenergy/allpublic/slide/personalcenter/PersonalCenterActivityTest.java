/*
 * Signs in as the monitor user, opens the personal center from the drawer and checks the profile
 * values from the stub data. It then logs out through the confirm dialog and checks that the login
 * screen opens, the session user id and the saved password are cleared, and the main screen is
 * finishing.
 */
package com.garbemex.smarterenergy.allpublic.slide.personalcenter;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.slide.enterprise.view.ItemView;
import com.garbemex.smarterenergy.home.login.LoginActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ids.AppSession;
import app.util.PreferenceUtil;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void drawerOpensThePersonalDetailsAndLogoutReturnsToLogin() {
        CommonMainActivity main = SignIn.main("monitor", "Monitor@123");
        PersonalCenterActivity center = Steps.openFromDrawer(main, R.string.personal_center, PersonalCenterActivity.class);
        // The contact field is awaited as the sign that the profile has loaded; the other fields
        // are read right after.
        TestServer.waitFor(() -> "13700000002".contentEquals(value(center, R.id.item_contact)));

        assertEquals("monitor", value(center, R.id.item_user_name));
        assertEquals("Sun Jie", value(center, R.id.item_name));
        // Gender is compared with the app's own string resource rather than a fixed word.
        assertEquals(center.getString(R.string.female), value(center, R.id.item_gender));
        assertEquals("Monitoring", value(center, R.id.item_department));

        center.findViewById(R.id.button_drawer_exit_login).performClick();
        // Logout first asks for confirmation; only its OK button goes on.
        Dialog ask = Steps.dialogShowing(center.getString(R.string.tip_ask_exit_login));
        ask.findViewById(R.id.button_dialog_ok).performClick();

        Steps.next(center, LoginActivity.class);
        assertNull(AppSession.getInstance().getUserId());
        // A saved password left behind would let the next launch sign in by itself.
        assertNull(PreferenceUtil.getString(center, "password"));
        assertTrue(main.isFinishing());
    }

    /**
     * Reads an ItemView's value text. An id that is not an ItemView throws ClassCastException.
     */
    static String value(PersonalCenterActivity center, int item) {
        return ((ItemView) center.findViewById(item)).valueText.getText().toString();
    }
}
