/*
 * The work-order messages of the monitor role are listed in a refreshable list, and a tap opens
 * the matching detail screen for repair or 95598 orders. setUp grants location permission, signs
 * in, opens the message screen from the monitor main screen and waits until exactly two messages
 * have loaded. Every test relies on that order: row 0 is the 95598 message and row 1 is the repair
 * message. The last test stops the server and checks that a failed refresh leaves both the content
 * state and the rows in place.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.common.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.RepairMonitorMainActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.detail95598.RepairMonitorRepairJobPendingDetail95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.normal.RepairMonitorRepairJobPendingDetailActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

/** G7: the monitor's work-order messages open the order they are about. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Set in setUp and shared by the tests. This is the list that holds the two loaded messages.
     */
    private RecyclerView messages;
    /**
     * The message screen under test. Its refresh and status layouts are read directly.
     */
    private MessageActivity screen;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SignIn.as("monitor", "Monitor@123");
        RepairMonitorMainActivity main = Robolectric.buildActivity(RepairMonitorMainActivity.class).setup().get();
        main.findViewById(R.id.image_message).performClick();
        screen = Steps.next(main, MessageActivity.class);
        messages = screen.findViewById(R.id.recycler_message);
        // The refresh layout starts the first load after a short delay of its own.
        Steps.passTime(1);
        // Two messages is the count that both the row indexes and the final assertion depend on.
        TestServer.waitFor(() -> messages.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aRepairMessageOpensItsOrder() {
        assertEquals("New repair order WX202506010001 at Shenzhen Precision Plastics Co., Ltd.",
                Rows.text(messages, 1, R.id.text_message));
        Rows.click(messages, 1);
        // The detail screen is started after the click has been processed asynchronously.
        // peekNextStartedActivity polls without consuming the intent, so Steps.next can still take
        // it.
        TestServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        RepairMonitorRepairJobPendingDetailActivity order = Steps.next(screen, RepairMonitorRepairJobPendingDetailActivity.class);
        // The order detail loads on its own after the screen opens, so the test polls for
        // jobDetail.
        TestServer.waitFor(() -> order.jobDetail != null);
        assertEquals("Breaker of the air compressor feeder trips repeatedly", order.jobDetail.getRepairContentVo().getContent());
    }

    @Test
    public void a95598MessageOpensThe95598Order() {
        assertEquals("New 95598 order 95598-2025060300017 at Shenzhen Precision Plastics Co., Ltd.",
                Rows.text(messages, 0, R.id.text_message));
        Rows.click(messages, 0);
        TestServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        RepairMonitorRepairJobPendingDetail95598Activity order = Steps.next(screen,
                RepairMonitorRepairJobPendingDetail95598Activity.class);
        TestServer.waitFor(() -> order.jobDetail != null);
        assertEquals("95598-2025060300017", order.jobDetail.getWorkNumber());
    }

    @Test
    public void aFailedRefreshKeepsTheLoadedMessages() {
        // Lets pending time-based work from setUp run before the server goes down.
        Steps.passTime(1);
        // With the test server stopped, the next refresh request fails.
        server.server.stop();
        screen.refreshLayout.autoRefresh();
        // autoRefresh starts after a delay, so the clock is moved on again before polling.
        Steps.passTime(1);
        // State None means the failed refresh has ended.
        TestServer.waitFor(() -> screen.refreshLayout.getState() == RefreshState.None);
        // After the failure the status layout stays on CONTENT and both earlier messages remain.
        assertEquals(StatusType.CONTENT, screen.statusLayout.status);
        assertEquals(2, messages.getAdapter().getItemCount());
    }
}
