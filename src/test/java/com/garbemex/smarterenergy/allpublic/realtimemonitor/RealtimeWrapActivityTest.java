/*
 * Robolectric tests of the real-time monitor screen. Each test signs in as the client, opens
 * RealtimeWrapActivity through overview() and checks its overview fragment. The first row must
 * show the first meter's latest active power. Picking a room in the room dialog must narrow the
 * list and keep the room's name as the label. A pull-to-refresh while the server is stopped must
 * still return to idle. The ServerRule gives every test the server the app talks to.
 */
package com.garbemex.smarterenergy.allpublic.realtimemonitor;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.LocalDateTime;
import java.util.function.Supplier;

import app.ids.AppSession;
import app.monitor.RealtimePointOverviewFragment;
import testsupport.Readings;
import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RealtimeWrapActivityTest {
    /**
     * aFailedPullToRefreshEnds stops this rule's server so that its refresh request fails.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /** The recorded power of meter 101 at the last 15-minute reading. */
    private static String latestPower() {
        LocalDateTime now = LocalDateTime.now();
        // Rounds the minute down to a 15-minute boundary, e.g. 37 / 15 * 15 = 30. The float cast
        // makes the text match the form a float prints in.
        return String.valueOf((float) Readings.at(101, "P", now.withMinute(now.getMinute() / 15 * 15)));
    }

    /** Opens the client's real-time monitor and waits for its first page of meters. */
    private static RealtimePointOverviewFragment overview() {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        // The monitor is built only after sign-in has set a current project on AppSession, and its
        // intent uses the session's role.
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        RealtimeWrapActivity monitor = Robolectric.buildActivity(RealtimeWrapActivity.class,
                AppModule.RealTimeMonitor.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        // This looks the child fragment up again on every call, so the wait below sees it once it
        // is attached in layout_cover.
        Supplier<RealtimePointOverviewFragment> cover = () -> (RealtimePointOverviewFragment) monitor.monitorFragment
                .getChildFragmentManager().findFragmentById(R.id.layout_cover);
        TestServer.waitFor(() -> cover.get() != null && cover.get().adapter.getItemCount() > 0);
        return cover.get();
    }

    @Test
    public void theLoopViewShowsEachMetersLatestReading() {
        // The reading is taken both before and after opening the screen, because a 15-minute
        // boundary may pass in between; either text is accepted.
        String before = latestPower();
        RealtimePointOverviewFragment overview = overview();

        assertEquals("1# Incoming Meter", Rows.text(overview.recyclerView, 0, R.id.text_point_name));
        String shown = Rows.text(overview.recyclerView, 0, R.id.text_point_value);
        assertTrue(shown, shown.equals("Active power: " + before + " kW") || shown.equals("Active power: " + latestPower() + " kW"));
    }

    @Test
    public void aChosenRoomStaysChosenWhenItsMetersArrive() {
        RealtimePointOverviewFragment overview = overview();
        // The row count for all rooms; a smaller count shows that the chosen room's meters have
        // replaced the list.
        int all = overview.adapter.getItemCount();
        overview.roomSelectText.performClick();
        Dialog rooms = ShadowDialog.getLatestDialog();
        // This picks the second entry in the room dialog, then confirms the choice.
        Rows.click(rooms.findViewById(R.id.list_item_select), 1);
        rooms.findViewById(R.id.text_confirm).performClick();
        TestServer.waitFor(() -> overview.adapter.getItemCount() < all);
        // The label must still name the chosen room after its meters have loaded.
        assertEquals("Substation A", overview.roomSelectText.getText().toString());
    }

    @Test
    public void aFailedPullToRefreshEnds() {
        RealtimePointOverviewFragment overview = overview();
        Steps.passTime(1);
        server.server.stop();
        // The refresh starts only after the server is down, so its request fails; the wait ends
        // when the layout is back at RefreshState.None.
        overview.refreshLayout.autoRefresh();
        Steps.passTime(1);
        TestServer.waitFor(() -> overview.refreshLayout.getState() == RefreshState.None);
    }
}
