package app.energy.quality.chart;

import static org.junit.Assert.*;

import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.realtimemonitor.RealtimeWrapActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import app.ids.AppSession;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PowerQualityFragment2Test {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theVoltageDeviationOfTheFirstMeterSagsWithItsLoad() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        RealtimeWrapActivity monitor = Robolectric.buildActivity(RealtimeWrapActivity.class,
                AppModule.RealTimeMonitor.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        monitor.powerQualityTab.performClick();
        PowerQualityFragment2 quality = monitor.secondaryFragment;
        TestServer.waitFor(() -> quality.selectedDevice != null && quality.pagerAdapter != null);
        PowerQualityFragment page = (PowerQualityFragment) quality.pagerAdapter.getItem(0);
        // More than one row is needed, so that both the figure rows and the closing row are
        // present.
        TestServer.waitFor(() -> page.lineChart.getData() != null && page.detailAdapter.getItemCount() > 1);

        assertEquals("1# Incoming Meter", quality.monitorText.getText().toString());
        assertEquals("Voltage deviation", quality.pointTypeText.getText().toString());
        LineData data = (LineData) page.lineChart.getData();
        // One data set per phase; index 0 is phase A.
        assertEquals(3, data.getDataSetCount());
        ILineDataSet phaseA = data.getDataSetByIndex(0);
        LocalDate today = LocalDate.now();
        Entry low = null;
        double highest = -1;
        int atHighest = -1;
        for (int i = 0; i < phaseA.getEntryCount(); i++) {
            Entry e = phaseA.getEntryForIndex(i);
            // Keeps the lowest voltage entry; on a tie the earlier entry stays.
            low = low == null || e.getVal() < low.getVal() ? e : low;
            // An x index counts 15-minute slots from today's midnight, e.g. index 40 is 10:00.
            double power = Readings.at(101, "P", today.atStartOfDay().plusMinutes(e.getXIndex() * 15L));
            // Strict ">" keeps the earliest slot of the highest load.
            if (power > highest) {
                highest = power;
                atHighest = e.getXIndex();
            }
        }
        // The deepest sag must fall on the slot of highest load.
        assertEquals(atHighest, low.getXIndex());
        // The day's figures are table rows; the quality's name and state close the table.
        int rows = page.detailAdapter.getItemCount();
        assertEquals(0, page.detailAdapter.getItemViewType(0));
        assertEquals(1, page.detailAdapter.getItemViewType(rows - 1));
    }
}
