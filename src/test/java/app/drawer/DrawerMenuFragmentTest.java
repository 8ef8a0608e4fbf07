/*
 * Drives the main screen's side drawer in Robolectric against a local stub server held by
 * ServerRule, checking sign-out and the upgrade check. Each test signs in through SignIn.main,
 * clicks views, then waits on server-driven results with TestServer.waitFor. The newer-version
 * test builds its own server from an edited copy of the stub data. It points the static AppConfig
 * upgrade and download URLs at that server and stops it in a finally block.
 */
package app.drawer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.home.login.LoginActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.config.AppConfig;
import app.ids.AppSession;
import server.EnergyServer;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuFragmentTest {
    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exitButtonAsksAndLogsOut() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        // The exit button is reached by first switching to the "my" tab and letting queued work
        // run.
        main.findViewById(R.id.radio_button_tab_my).performClick();
        Steps.idle();

        main.findViewById(R.id.button_drawer_exit_login).performClick();
        // The confirmation dialog is looked up by its prompt text, and its OK button is what leads
        // on to sign-out.
        Steps.dialogShowing(main.getString(R.string.tip_ask_exit_login)).findViewById(R.id.button_dialog_ok).performClick();

        Steps.next(main, LoginActivity.class);
        // Sign-out must also clear the session's user id and finish the main screen, not only
        // start the login screen.
        assertNull(AppSession.getInstance().getUserId());
        assertTrue(main.isFinishing());
    }

    @Test
    public void upgradeItemSaysTheAppIsUpToDate() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        // The drawer item's text carries the installed version after its label, so the exact
        // string with " (v1.0.0)" is matched.
        Steps.clickDrawerItem(main, main.getString(R.string.check_upgrade) + " (v1.0.0)");

        TestServer.waitFor(() -> Steps.shows(main, main.getString(R.string.soft_already_new_version)));
    }

    @Test
    public void upgradeItemOffersANewerVersionsDownloadPage() throws Exception {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        // Copies the stub data and raises the first app entry to version code 2, name 1.1.0, so
        // the new server reports a release newer than the installed 1.0.0.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), "UTF-8")).getAsJsonObject();
        JsonObject app = data.getAsJsonArray("apps").get(0).getAsJsonObject();
        app.addProperty("versionCode", "2");
        app.addProperty("versionName", "1.1.0");
        // The edited copy goes in a TemporaryFolder file, which is removed after the test, leaving
        // the shared stub file untouched.
        File newerData = folder.newFile("data.json");
        Files.write(newerData.toPath(), data.toString().getBytes("UTF-8"));
        EnergyServer newer = EnergyServer.start(0, newerData.getPath());
        AppConfig.upgradeUrl = newer.upgradeUrl();
        AppConfig.downloadUrl = newer.downloadUrl();
        try {
            Steps.clickDrawerItem(main, main.getString(R.string.check_upgrade));
            String offer = String.format(main.getString(R.string.soft_update_info), "1.1.0");
            TestServer.waitFor(() -> Steps.dialogShowing(offer) != null);
            ((AlertDialog) Steps.dialogShowing(offer)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Steps.idle();

            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(newer.downloadUrl(), page.getDataString());
        } finally {
            newer.stop();
        }
    }
}
