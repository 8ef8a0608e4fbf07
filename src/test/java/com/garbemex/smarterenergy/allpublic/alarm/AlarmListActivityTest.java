/*
 * Robolectric tests for the alarm list opened from the home bell as the client user. One test
 * narrows the history list's time filter by dragging a day wheel in the range dialog. It returns
 * the filter's result to the list and checks that every reloaded alarm falls inside the range. The
 * other test checks the first current alarm against the recorded reading at its time. turn() feeds
 * the wheel a synthetic finger drag.
 */
package com.garbemex.smarterenergy.allpublic.alarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garbemex.common.widget.wheelview.WheelView;
import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.alarm.filter.AlarmFilterActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmCommonListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import app.alarm.history.HistoryAlarmFragment;
import app.alarm.realtime.RealTimeAlarmFragment;
import app.ids.AppSession;
import app.ui.dialog.DayRangeDialog;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmListActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /** Drags a wheel by whole items as a finger does, then holds still and lifts; a positive count brings earlier values up. */
    private static void turn(WheelView wheel, int items) {
        float y = wheel.getHeight() / 2f;
        // The drag spans the item count plus a quarter item in the same direction; with an item
        // height of 40, items 1 gives 50 px and items -1 gives -50 px.
        float dy = (items + Math.signum(items) / 4) * wheel.getItemHeight();
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Ten moves, 20 ms apart, cover the distance in equal steps.
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 10, y + dy * i / 10, 0));
        }
        // A last move at the same spot at 500 ms puts a pause without movement before the lift.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 510, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    @Test
    public void theHistoryListReloadsForTheDaysTurnedInTheTimeFilter() {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        main.homePageFragment.alarmView.performClick();
        AlarmListActivity alarms = Steps.next(main, AlarmListActivity.class);
        alarms.historyTab.performClick();
        RealTimeAlarmFragment history = (RealTimeAlarmFragment) alarms.pagerAdapter.getItem(1);
        // The filter's lists have loaded too, as they have by the time a user filters.
        TestServer.waitFor(() -> history.adapter.getCount() > 0 && !alarms.isDataMissing());
        // Keeps the current list object, so the later wait can tell a new answer apart by
        // identity.
        List<?> shown = history.adapter.getItems();
        alarms.filterButton.performClick();
        Intent request = shadowOf(alarms).getNextStartedActivity();
        AlarmFilterActivity filter = Robolectric.buildActivity(AlarmFilterActivity.class, request).setup().get();

        filter.occurTimeLayout.performClick();
        DayRangeDialog dialog = (DayRangeDialog) ShadowDialog.getLatestDialog();
        // A shorter range than the last month: the end a day back, or on the 1st the start a day on.
        LocalDate end = LocalDate.now();
        LocalDate start = end.minusMonths(1);
        if (end.getDayOfMonth() > 1) {
            turn(dialog.endPicker.findViewById(R.id.view_day_picker_day), 1);
            end = end.minusDays(1);
        } else {
            turn(dialog.startPicker.findViewById(R.id.view_day_picker_day), -1);
            start = start.plusDays(1);
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
        // LocalDate prints as yyyy-MM-dd, so the label reads "start to end" in that form.
        assertEquals(start + " to " + end, filter.occurTimeView.getText().toString());
        filter.findViewById(R.id.text_title_bar_finish).performClick();
        shadowOf(alarms).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        // A reload already on its way before the filter may land first; the filtered answer is the one
        // whose newest alarm is not after the end day.
        LocalDate last = end;
        TestServer.waitFor(() -> history.adapter.getItems() != shown && history.adapter.getCount() > 0
                && !LocalDate.parse(history.adapter.getItem(0).getOccurTime().substring(0, 10)).isAfter(last));
        // Every reloaded alarm's day must lie within start and end, inclusive.
        for (int i = 0; i < history.adapter.getCount(); i++) {
            LocalDateTime at = LocalDateTime.parse(history.adapter.getItem(i).getOccurTime(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            assertFalse(at.toLocalDate().isBefore(start));
            assertFalse(at.toLocalDate().isAfter(end));
        }
    }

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
        // The same channel choice as on the detail screen: "T" for device 105, "P" for the others.
        double recorded = Readings.at(device, device == 105 ? "T" : "P", at);
        assertEquals(recorded, Double.parseDouble(first.getValue()), 0.001);
        assertTrue(((TextView) row.findViewById(R.id.tv_alarm_value)).getText().toString().contains(first.getValue()));
        assertTrue(((TextView) row.findViewById(R.id.tv_device_name)).getText().toString().contains(first.getDeviceName()));
        // The newest current alarm occurred within the last seven days.
        assertTrue(at.isAfter(LocalDateTime.now().minusDays(7)));
    }
}
