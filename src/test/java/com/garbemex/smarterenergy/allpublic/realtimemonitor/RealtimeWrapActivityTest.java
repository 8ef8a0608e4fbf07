package com.garbemex.smarterenergy.allpublic.realtimemonitor;

import static org.junit.Assert.*;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;

import app.ids.AppSession;
import app.monitor.RealtimePointOverviewFragment;
import testsupport.Readings;
import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RealtimeWrapActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /** The recorded power of meter 101 at the last 15-minute reading. */
    private static String latestPower() {
        LocalDateTime now = LocalDateTime.now();
        // Rounds the minute down to the quarter hour, so 10:37 reads the 10:30 value. The float
        // cast fixes the digits of the text the row is compared with.
        return String.valueOf((float) Readings.at(101, "P", now.withMinute(now.getMinute() / 15 * 15)));
    }

    @Test
    public void theLoopViewShowsEachMetersLatestReading() {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        String before = latestPower();
        RealtimeWrapActivity monitor = Robolectric.buildActivity(RealtimeWrapActivity.class,
                AppModule.RealTimeMonitor.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        // Waits for both the overview fragment and at least one row; reading the adapter earlier
        // would fail on a missing fragment.
        TestServer.waitFor(() -> monitor.monitorFragment.getChildFragmentManager().findFragmentById(R.id.layout_cover) != null
                && ((RealtimePointOverviewFragment) monitor.monitorFragment.getChildFragmentManager()
                .findFragmentById(R.id.layout_cover)).adapter.getItemCount() > 0);
        RealtimePointOverviewFragment overview = (RealtimePointOverviewFragment) monitor.monitorFragment
                .getChildFragmentManager().findFragmentById(R.id.layout_cover);

        assertEquals("1# Incoming Meter", Rows.text(overview.recyclerView, 0, R.id.text_point_name));
        String shown = Rows.text(overview.recyclerView, 0, R.id.text_point_value);
        assertTrue(shown, shown.equals("Active power: " + before + " kW") || shown.equals("Active power: " + latestPower() + " kW"));
    }
}
