package com.garbemex.smarterenergy.allpublic.alarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmCommonListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import app.alarm.history.HistoryAlarmFragment;
import app.ids.AppSession;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmListActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theBellListsTheReadingsAboveTheirLimits() {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        main.homePageFragment.alarmView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        AlarmListActivity alarms = Robolectric.buildActivity(AlarmListActivity.class, next).setup().get();
        HistoryAlarmFragment current = (HistoryAlarmFragment) alarms.pagerAdapter.getItem(0);
        TestServer.waitFor(() -> current.adapter.getCount() > 0);

        AlarmCommonListBean first = current.adapter.getItem(0);
        View row = current.adapter.getView(0, null, current.listView);
        LocalDateTime at = LocalDateTime.parse(first.getOccurTime(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        int device = first.getDeviceId().intValue();
        double recorded = Readings.at(device, device == 105 ? "T" : "P", at);
        assertEquals(recorded, Double.parseDouble(first.getValue()), 0.001);
        assertTrue(((TextView) row.findViewById(R.id.tv_alarm_value)).getText().toString().contains(first.getValue()));
        assertTrue(((TextView) row.findViewById(R.id.tv_device_name)).getText().toString().contains(first.getDeviceName()));
        assertTrue(at.isAfter(LocalDateTime.now().minusDays(7)));
    }
}
