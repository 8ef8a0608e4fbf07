/*
 * Tests the power quality tab of the partner's real-time monitor. openQuality signs in, opens the
 * monitor, switches to the tab and waits until the first page has drawn its line chart and detail
 * rows. One test checks that phase A's voltage deviation is lowest in the slot where the fixture's
 * load peaks. Another feeds hand-made readings to the chart methods to show that a reading with no
 * value is dropped. The last drives the day picker's wheels across a leap year.
 */
package app.energy.quality.chart;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.garbemex.common.widget.wheelview.WheelView;
import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.realtimemonitor.RealtimeWrapActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.garbemex.smarterenergy.protocols.bean.response.GetEnergyQualityGraphDataResponse;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import app.ids.AppSession;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PowerQualityFragment2Test {
    @Rule
    public ServerRule server = new ServerRule();

    /** The power quality tab of the partner's real-time monitor, with its first page's day drawn. */
    private static PowerQualityFragment2 openQuality() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        RealtimeWrapActivity monitor = Robolectric.buildActivity(RealtimeWrapActivity.class,
                AppModule.RealTimeMonitor.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        monitor.powerQualityTab.performClick();
        PowerQualityFragment2 quality = monitor.secondaryFragment;
        // Both the selected device and the pager adapter are needed before page 0 can be fetched.
        TestServer.waitFor(() -> quality.selectedDevice != null && quality.pagerAdapter != null);
        PowerQualityFragment page = (PowerQualityFragment) quality.pagerAdapter.getItem(0);
        TestServer.waitFor(() -> page.lineChart.getData() != null && page.detailAdapter.getItemCount() > 1);
        return quality;
    }

    @Test
    public void theVoltageDeviationOfTheFirstMeterSagsWithItsLoad() {
        PowerQualityFragment2 quality = openQuality();
        PowerQualityFragment page = (PowerQualityFragment) quality.pagerAdapter.getItem(0);

        assertEquals("1# Incoming Meter", quality.monitorText.getText().toString());
        assertEquals("Voltage deviation", quality.pointTypeText.getText().toString());
        LineData data = (LineData) page.lineChart.getData();
        assertEquals(3, data.getDataSetCount());
        ILineDataSet phaseA = data.getDataSetByIndex(0);
        LocalDate today = LocalDate.now();
        Entry low = null;
        double highest = -1;
        int atHighest = -1;
        // Each x index is a 15-minute slot counted from midnight, so index 40 is 10:00. The loop
        // keeps the entry with the lowest value and the slot with the highest active power.
        for (int i = 0; i < phaseA.getEntryCount(); i++) {
            Entry e = phaseA.getEntryForIndex(i);
            low = low == null || e.getVal() < low.getVal() ? e : low;
            double power = Readings.at(101, "P", today.atStartOfDay().plusMinutes(e.getXIndex() * 15L));
            if (power > highest) {
                highest = power;
                atHighest = e.getXIndex();
            }
        }
        // The deviation's lowest point must fall in the same slot as the day's highest load.
        assertEquals(atHighest, low.getXIndex());
        // The day's figures are table rows; the quality's name and state close the table.
        int rows = page.detailAdapter.getItemCount();
        // Data rows use view type 0 and the closing name-and-state row uses type 1.
        assertEquals(0, page.detailAdapter.getItemViewType(0));
        assertEquals(1, page.detailAdapter.getItemViewType(rows - 1));
    }

    @Test
    public void aReadingWithNoValueIsLeftOutOfTheCurveAndTheBars() {
        PowerQualityFragment2 quality = openQuality();
        PowerQualityFragment page = (PowerQualityFragment) quality.pagerAdapter.getItem(0);

        // This reading has a time but no value.
        GetEnergyQualityGraphDataResponse.GraphListsBean.DataBean missing = new GetEnergyQualityGraphDataResponse.GraphListsBean.DataBean();
        missing.setTime(202506010000L);
        GetEnergyQualityGraphDataResponse.GraphListsBean.DataBean read = new GetEnergyQualityGraphDataResponse.GraphListsBean.DataBean();
        // Times are written as year, month, day, hour and minute. Here that is 00:15, which is
        // slot 1.
        read.setTime(202506010015L);
        read.setValue("0.8");
        GetEnergyQualityGraphDataResponse.GraphListsBean phaseA = new GetEnergyQualityGraphDataResponse.GraphListsBean();
        phaseA.setPointTypeDesc("Phase A");
        phaseA.setData(Arrays.asList(missing, read));
        page.drawLineChart(page.lineChart, page.labelView, Collections.singletonList(phaseA), "%");

        ILineDataSet curve = ((LineData) page.lineChart.getData()).getDataSetByIndex(0);
        // Only the valued reading is plotted, and it keeps its own slot 1 instead of shifting to
        // 0.
        assertEquals(1, curve.getEntryCount());
        assertEquals(1, curve.getEntryForIndex(0).getXIndex());

        // Harmonics: orders 3 and 5, the 3rd with no value, so the first bar is the 5th order's.
        missing.setTime(3L);
        read.setTime(5L);
        page.drawBarChart(Collections.singletonList(phaseA));
        IBarDataSet bars = ((BarData) page.barChart.getData()).getDataSetByIndex(0);
        // The bar stays at x index 1 rather than 0, so the empty 3rd order still holds its place.
        assertEquals(1, bars.getEntryForIndex(0).getXIndex());
        // The value comes from the string "0.8".
        assertEquals(0.8f, bars.getEntryForIndex(0).getVal(), 0.001f);
    }

    @Test
    public void aLeapDayMovedToACommonYearIsPickedAsTheLastDayOfFebruary() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        RealtimeWrapActivity monitor = Robolectric.buildActivity(RealtimeWrapActivity.class,
                AppModule.RealTimeMonitor.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        monitor.powerQualityTab.performClick();
        PowerQualityFragment2 quality = monitor.secondaryFragment;
        TestServer.waitFor(() -> quality.selectedDevice != null);

        quality.timeText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView years = dialog.findViewById(R.id.view_day_picker_year);
        // The year wheel is indexed from 1970, so 2024 is item 54. Month item 1 is February and
        // day item 28 is the 29th.
        years.setCurrentItem(2024 - 1970);
        ((WheelView) dialog.findViewById(R.id.view_day_picker_month)).setCurrentItem(1);
        ((WheelView) dialog.findViewById(R.id.view_day_picker_day)).setCurrentItem(28);
        // Moving to 2025, which has no February 29, must clamp the day. Confirming then shows the
        // 28th.
        years.setCurrentItem(2025 - 1970);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("2025-02-28", quality.timeText.getText().toString());
    }
}
