/*
 * Robolectric tests for the alarm detail screen, opened from the home bell as the client user.
 * openFirst taps the first row of either the current tab (0) or the history tab (1). The tests
 * then compare the detail views with the screen's alarm bean and with the reading recorded at the
 * alarm's time.
 */
package com.garbemex.smarterenergy.allpublic.alarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmCommonListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import app.ids.AppSession;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmDetailActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the alarm list from the home bell and taps the first row of the tab at page. */
    private static AlarmDetailActivity openFirst(int page) {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        main.homePageFragment.alarmView.performClick();
        AlarmListActivity alarms = Robolectric.buildActivity(AlarmListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The current tab's list must load before the history tab is selected.
        ListView current = alarms.pagerAdapter.getItem(0).getView().findViewById(com.garbemex.scadaEms.R.id.lv_alarm);
        TestServer.waitFor(() -> current.getAdapter().getCount() > 0);
        if (page == 1) {
            alarms.findViewById(com.garbemex.scadaEms.R.id.text_alarm_list_history).performClick();
        }
        ListView list = alarms.pagerAdapter.getItem(page).getView().findViewById(com.garbemex.scadaEms.R.id.lv_alarm);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        AlarmDetailActivity detail = Steps.next(alarms, AlarmDetailActivity.class);
        // Waits for the device name to hold more than one character, so an empty or one-character
        // text does not count as loaded.
        TestServer.waitFor(() -> detail.deviceNameView.getText().length() > 1);
        return detail;
    }

    @Test
    public void aCurrentAlarmShowsTheReadingAboveItsLimit() {
        AlarmDetailActivity detail = openFirst(0);
        AlarmCommonListBean alarm = detail.alarmBean;
        LocalDateTime at = LocalDateTime.parse(alarm.getOccurTime(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        int device = alarm.getDeviceId().intValue();
        // Device 105 is checked on the "T" channel and every other device on "P", at the alarm's
        // exact occur time.
        double reading = Readings.at(device, device == 105 ? "T" : "P", at);

        assertEquals(alarm.getDeviceName(), detail.deviceNameView.getText().toString());
        assertEquals(alarm.getOccurTime(), detail.occurTimeView.getText().toString());
        String value = detail.alarmValueView.getText().toString();
        // The value text is the number followed by the unit, so the unit's length is cut off;
        // "512.3kW" with unit "kW" gives 512.3.
        assertEquals(reading, Double.parseDouble(value.substring(0, value.length() - alarm.getUnit().length())), 0.001);
        assertTrue(detail.alarmRuleView.getText().toString().contains(" above "));
        assertEquals(View.GONE, detail.recoverTimeView.getVisibility());
        assertEquals(View.GONE, detail.remarkLayout.getVisibility());
    }

    @Test
    public void aHistoryAlarmAlsoShowsItsRecoveryAndState() {
        AlarmDetailActivity detail = openFirst(1);
        AlarmCommonListBean alarm = detail.alarmBean;

        assertTrue(detail.recoverTimeView.isShown());
        // A null recovery time is shown as "-".
        assertEquals(alarm.getRecoveryTime() == null ? "-" : alarm.getRecoveryTime(), detail.recoverTimeView.getText().toString());
        assertEquals(alarm.getStateDesc(), detail.processStateView.getText().toString());
        assertEquals("-", detail.confirmPersonView.getText().toString());
    }
}
