/*
 * An installer opens the alarm list from the bell on the real-time tab of the installer hub and
 * confirms the first alarm. The same alarm object flips its status from "0" to "1" once the server
 * accepts the confirmation. A second list, built fresh, then reads the alarm back from the server,
 * finds it by id, and shows it as "1" with its confirm button disabled.
 */
package com.garbemex.smarterenergy.allpublic.install.alarm;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.Button;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.install.monitor.InstallMonitorWrapActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.garbemex.smarterenergy.protocols.bean.response.InstallAlarmQueryResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ids.AppSession;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmInstallListActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Builds the list without an intent and waits until rows arrive. This way the second look
     * reads the status from the server rather than from the changed bean in memory.
     */
    private static AlarmInstallListActivity openList() {
        AlarmInstallListActivity list = Robolectric.buildActivity(AlarmInstallListActivity.class).setup().get();
        TestServer.waitFor(() -> list.adapter.getCount() > 0);
        return list;
    }

    @Test
    public void theBellsConfirmedDemandAlarmReadsBackAsConfirmed() {
        CommonMainActivity main = SignIn.main("installer", "Install@123");
        // The monitor tab needs a current project, which is set asynchronously after sign-in.
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        main.monitorTab.performClick();
        // Lets the tab click's posted work run before the hub's started intent is taken.
        Steps.idle();
        InstallMonitorWrapActivity hub = Steps.next(main, InstallMonitorWrapActivity.class);
        hub.realTimeTab.performClick();
        Steps.idle();
        hub.realTimeFragment.alarmBell.performClick();
        AlarmInstallListActivity list = Steps.next(hub, AlarmInstallListActivity.class);
        TestServer.waitFor(() -> list.adapter.getCount() > 0);
        // Once rows are in, the loading indicator must be gone.
        assertFalse(list.isLoadingShowing());
        InstallAlarmQueryResponse.ListsBean alarm = (InstallAlarmQueryResponse.ListsBean) list.adapter.getItem(0);
        assertEquals("0", alarm.getStatus());
        // A null convertView makes the adapter inflate a fresh row bound to item 0, so the click
        // runs the adapter's own listener.
        View row = list.adapter.getView(0, null, list.listView);
        row.findViewById(R.id.button_alarm_install_alarm_confirm_status).performClick();
        // The status is updated in place on the same bean after the confirm request succeeds.
        TestServer.waitFor(() -> "1".equals(alarm.getStatus()));

        AlarmInstallListActivity again = openList();
        // Matching by alarm id keeps the check independent of the row order in the reloaded list.
        for (int i = 0; i < again.adapter.getCount(); i++) {
            InstallAlarmQueryResponse.ListsBean item = (InstallAlarmQueryResponse.ListsBean) again.adapter.getItem(i);
            if (item.getAlarmId() == alarm.getAlarmId()) {
                assertEquals("1", item.getStatus());
                Button status = again.adapter.getView(i, null, again.listView).findViewById(R.id.button_alarm_install_alarm_confirm_status);
                assertFalse(status.isEnabled());
                return;
            }
        }
        // Reached only when no row carries the confirmed alarm's id.
        fail("the confirmed alarm is gone");
    }
}
