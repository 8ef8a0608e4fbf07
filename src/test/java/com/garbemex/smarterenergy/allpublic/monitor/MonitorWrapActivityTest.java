/*
 * Drives the monitor hub through sign-in against a stub server and checks which tabs each role
 * sees. openHub signs in, waits until the session has a current project, taps the main screen's
 * monitor tab and returns the activity that tap started. currentAlarms then waits for the alarm
 * pager's first page to fill. The partner test checks that the stare board is the starting tab,
 * that the realtime button starts another activity, and that every listed alarm belongs to the
 * current project. The monitor-only user gets the alarm list with the tab bar hidden.
 */
package com.garbemex.smarterenergy.allpublic.monitor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.realtimemonitor.RealtimeWrapActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmCommonListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.alarm.history.HistoryAlarmFragment;
import app.ids.AppSession;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MonitorWrapActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Waiting for the session's current project before the click means the hub never opens before
     * sign-in has picked a project, and the partner test later reads that same project.
     */
    private static MonitorWrapActivity openHub(String user, String password) {
        CommonMainActivity main = SignIn.main(user, password);
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        main.monitorTab.performClick();
        Steps.idle();
        return Steps.next(main, MonitorWrapActivity.class);
    }

    /** The current alarms the alarm tab shows, once loaded. */
    private static HistoryAlarmFragment currentAlarms(MonitorWrapActivity hub) {
        // Page 0 of the alarm pager holds the current alarms. The wait needs at least one row, so
        // the helper does not return on an empty list.
        HistoryAlarmFragment current = (HistoryAlarmFragment) hub.alarmFragment.pagerAdapter.getItem(0);
        TestServer.waitFor(() -> current.adapter != null && current.adapter.getCount() > 0);
        return current;
    }

    @Test
    public void thePartnersHubStartsOnTheStareBoardAndSwitchesTabs() {
        MonitorWrapActivity hub = openHub("partner", "Partner@123");
        assertEquals(View.VISIBLE, hub.findViewById(R.id.layout_tab_layout).getVisibility());
        assertTrue(hub.radioStareBoard.isSelected());
        assertTrue(hub.stareBoardFragment.isVisible());

        hub.radioRealMonitor.performClick();
        // The realtime button does not swap a fragment; it starts a separate activity, so the
        // check reads the next started intent.
        assertEquals(RealtimeWrapActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        hub.radioAlarm.performClick();
        Steps.idle();
        assertTrue(hub.alarmFragment.isVisible());
        assertFalse(hub.stareBoardFragment.isVisible());
        HistoryAlarmFragment current = currentAlarms(hub);
        // Each alarm's factory id is a string, so it is parsed and compared with the project id's
        // int value. For example, project 3 requires "3" on every row, and a non-numeric id throws
        // NumberFormatException.
        Number project = AppSession.getInstance().getCurrentProject().getProjectId();
        for (int i = 0; i < current.adapter.getCount(); i++) {
            AlarmCommonListBean alarm = current.adapter.getItem(i);
            assertEquals(project.intValue(), Integer.parseInt(alarm.getFactoryId()));
        }
    }

    @Test
    public void aUserAllowedOnlyTheAlarmMonitorGetsTheAlarmListWithoutATabBar() {
        MonitorWrapActivity hub = openHub("monitor", "Monitor@123");
        // GONE rather than INVISIBLE: the tab bar takes no space for a user limited to alarms.
        assertEquals(View.GONE, hub.findViewById(R.id.layout_tab_layout).getVisibility());
        assertEquals(View.GONE, hub.radioStareBoard.getVisibility());
        assertTrue(hub.radioAlarm.isSelected());
        assertTrue(currentAlarms(hub).adapter.getCount() > 0);
    }
}
