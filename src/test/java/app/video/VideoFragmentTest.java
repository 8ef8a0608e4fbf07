/*
 * Signs in as the partner, selects project 3 and opens the real-time monitor's video tab. It then
 * checks that the tab shows the project's camera point. It also checks that the EZVIZ player
 * fragment holds a server-issued access token of the form "at." plus 48 lowercase hex digits, and
 * that the EZUIKit SDK reports ready.
 */
package app.video;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.ezvizuikit.open.EZUIKit;
import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.realtimemonitor.RealtimeWrapActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ids.AppSession;
import app.video.ezviz.EzvizPlayFragment;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theVideoTabPlaysTheProjectsCloudCameraWithTheServersToken() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        // Set before the monitor is built, so the monitor opens on project 3.
        AppSession.getInstance().setSelectedProjectId(3);
        RealtimeWrapActivity monitor = Robolectric.buildActivity(RealtimeWrapActivity.class,
                AppModule.RealTimeMonitor.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        monitor.videoTab.performClick();
        VideoFragment video = monitor.videoFragment;
        // The camera fragment and its access token arrive asynchronously, so the test waits for
        // both.
        TestServer.waitFor(() -> video.getCurrentCameraFragment() instanceof EzvizPlayFragment
                && ((EzvizPlayFragment) video.getCurrentCameraFragment()).accessToken != null);

        assertEquals("B1 Switch Room", ((TextView) monitor.findViewById(R.id.text_video_monitor_point_selected)).getText().toString());
        EzvizPlayFragment player = (EzvizPlayFragment) video.getCurrentCameraFragment();
        // The token is the assertion message, so a failure shows the value that did not match.
        assertTrue(player.accessToken, player.accessToken.matches("at\\.[0-9a-f]{48}"));
        assertTrue(EZUIKit.isReady());
    }
}
