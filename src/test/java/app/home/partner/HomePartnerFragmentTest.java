/*
 * Checks the partner summary charts against the stub power and energy readings. openSummary signs
 * in as the partner, opens the monitor hub and selects its summary tab. It returns the statistics
 * fragment shown there, whose pages hold the load chart first and the consumption chart second.
 * The tests compare each chart point with the reading it should plot, working out its time from
 * the entry's x index.
 */
package app.home.partner;

import static org.junit.Assert.*;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.monitor.MonitorWrapActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import app.energy.powergraph.PowerGraphFragment;
import app.home.partner.statistics.StatisticsFragment;
import app.home.partner.statistics.load.PartnerTotalLoadFragment;
import app.ids.AppSession;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HomePartnerFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Each tab click is followed by running queued work, so the next screen or fragment exists
     * before it is looked up.
     */
    private static StatisticsFragment openSummary() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        main.monitorTab.performClick();
        Steps.idle();
        MonitorWrapActivity hub = Steps.next(main, MonitorWrapActivity.class);
        hub.radioSummary.performClick();
        Steps.idle();
        assertTrue(hub.summaryFragment.isVisible());
        return (StatisticsFragment) hub.getFragmentManager().findFragmentById(R.id.layout_partner_partner_home_page_detail);
    }

    @Test
    public void theSummaryDrawsTheFirstMeasurePointsLoadOfYesterdayAndToday() {
        StatisticsFragment statistics = openSummary();
        // Page 0 is the total-load chart; its data set 0 is yesterday and data set 1 is today.
        PartnerTotalLoadFragment load = (PartnerTotalLoadFragment) statistics.pages.get(0);
        TestServer.waitFor(() -> load.totalLoadChart.getData() != null);

        assertEquals("1# Incoming Line", statistics.roomSelectText.getText().toString());
        LineData data = (LineData) load.totalLoadChart.getData();
        assertEquals(2, data.getDataSetCount());
        LocalDate today = LocalDate.now();
        for (int day = 0; day < 2; day++) {
            ILineDataSet curve = data.getDataSetByIndex(day);
            assertTrue(curve.getEntryCount() > 0);
            for (int i = 0; i < curve.getEntryCount(); i++) {
                Entry e = curve.getEntryForIndex(i);
                // minusDays(1 - day) gives yesterday for day 0 and today for day 1; x index n is n
                // quarter hours after midnight, e.g. index 40 is 10:00.
                double reading = Readings.at(101, "P", today.minusDays(1 - day).atStartOfDay().plusMinutes(e.getXIndex() * 15L));
                assertEquals(reading, e.getVal(), 0.01);
            }
        }
        // Yesterday is complete, so it has 96 points, one per 15 minutes.
        assertEquals(96, data.getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void theConsumptionPageDrawsLastMonthAndThisMonthFromTheReadings() {
        StatisticsFragment statistics = openSummary();
        TestServer.waitFor(() -> statistics.getSelectedMeasurePoint() != null);
        // Clicking the total energy text switches the statistics to its consumption page, index 1.
        statistics.totalElcText.performClick();
        PowerGraphFragment consumption = (PowerGraphFragment) statistics.pages.get(1);
        TestServer.waitFor(() -> consumption.chart.getData() != null);

        LineData data = (LineData) consumption.chart.getData();
        LocalDate today = LocalDate.now();
        LocalDate[] firsts = {today.withDayOfMonth(1).minusMonths(1), today.withDayOfMonth(1)};
        assertEquals(firsts[0].lengthOfMonth(), data.getDataSetByIndex(0).getEntryCount());
        // Last month has one point for each day of its length, and this month one for each day so
        // far, e.g. 15 points on the 15th.
        assertEquals(today.getDayOfMonth(), data.getDataSetByIndex(1).getEntryCount());
        for (int month = 0; month < 2; month++) {
            ILineDataSet curve = data.getDataSetByIndex(month);
            for (int i = 0; i < curve.getEntryCount(); i++) {
                Entry e = curve.getEntryForIndex(i);
                LocalDate day = firsts[month].plusDays(e.getXIndex());
                // Today's point is skipped because the day is not finished.
                if (day.isBefore(today)) {
                    assertEquals(Readings.dayEnergy(101, day), e.getVal(), 0.01);
                }
            }
        }
    }
}
