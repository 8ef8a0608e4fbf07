package com.garbemex.smarterenergy.allpublic.install.alarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.home.login.LoginActivity;
import com.garbemex.smarterenergy.protocols.bean.response.InstallAlarmQueryResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmInstallListActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private static AlarmInstallListActivity openList() {
        AlarmInstallListActivity list = Robolectric.buildActivity(AlarmInstallListActivity.class).setup().get();
        TestServer.waitFor(() -> list.adapter.getCount() > 0);
        return list;
    }

    @Test
    public void aConfirmedDemandAlarmReadsBackAsConfirmed() {
        LoginActivity login = SignIn.submit(SignIn.loginScreen(), "installer", "Install@123");
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        AlarmInstallListActivity list = openList();
        InstallAlarmQueryResponse.ListsBean alarm = (InstallAlarmQueryResponse.ListsBean) list.adapter.getItem(0);
        assertEquals("0", alarm.getStatus());
        View row = list.adapter.getView(0, null, list.listView);
        row.findViewById(R.id.button_alarm_install_alarm_confirm_status).performClick();
        TestServer.waitFor(() -> "1".equals(alarm.getStatus()));

        AlarmInstallListActivity again = openList();
        for (int i = 0; i < again.adapter.getCount(); i++) {
            InstallAlarmQueryResponse.ListsBean item = (InstallAlarmQueryResponse.ListsBean) again.adapter.getItem(i);
            if (item.getAlarmId() == alarm.getAlarmId()) {
                assertEquals("1", item.getStatus());
                Button status = again.adapter.getView(i, null, again.listView).findViewById(R.id.button_alarm_install_alarm_confirm_status);
                assertFalse(status.isEnabled());
                return;
            }
        }
        fail("the confirmed alarm is gone");
    }
}
