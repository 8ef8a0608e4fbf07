package app.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.home.SplashActivity;
import com.garbemex.smarterenergy.home.login.LoginActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.EnergyServer;
import testsupport.TestServer;
import ui.click.DebouncedClickListener;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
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
    public void explore() {
        CommonMainActivity main = logIn("partner", "Partner@123");
        HomePageFragment home = main.homePageFragment;
        TestServer.waitFor(() -> home.myAppAdapter.getItemCount() > 0);
        for (AppGridAdapter.AppItem i : home.myAppAdapter.getItems()) System.out.println("APP " + i.getName() + " " + i.getRouter());
        System.out.println("INFO " + home.infoAdapter.getItemCount());
    }

    static CommonMainActivity logIn(String user, String password) {
        BaseApplication.appStatus = BaseApplication.STATUS_FORCE_KILLED;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Dialog protocol = ShadowDialog.getLatestDialog();
        ((AlertDialog) protocol).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((TextView) login.findViewById(R.id.edit_login_user_name)).setText(user);
        ((TextView) login.findViewById(R.id.edit_login_password)).setText(password);
        login.findViewById(R.id.check_agree).performClick();
        login.findViewById(R.id.button_login_login).performClick();
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(CommonMainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }
}
