/*
 * Drives the analysis screen under Robolectric against a test server. Each test signs in, waits
 * for a current project and builds the analysis wrap activity from the electricity analysis
 * module's intent. It then reads the hosting AnalysisFragment's public fields directly. The first
 * test checks the tab labels and pager switching. The second changes the measure point and checks
 * that every tab and the monthly energy follow it.
 */
package app.analysis.tabs;

import static org.junit.Assert.*;

import android.widget.ListView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.pelviria.AnalysisWrapActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.YearMonth;

import app.elc.analysis.prices.ElcPricesFragment;
import app.elc.quantity.ElcQuantityDetailFragment;
import app.ids.AppSession;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AnalysisFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Waits for a current project because AnalysisFragment only queries the region list when the
     * session has one.
     */
    private static AnalysisWrapActivity open(String user, String password) {
        CommonMainActivity main = SignIn.main(user, password);
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        return Robolectric.buildActivity(AnalysisWrapActivity.class,
                AppModule.ElectricityAnalysis.getIntent(main, AppSession.getInstance().getRole())).setup().get();
    }

    @Test
    public void theFiveTabsShowTheirWordsAndSwitchThePages() {
        AnalysisWrapActivity analysis = open("partner", "Partner@123");
        AnalysisFragment tabs = (AnalysisFragment) analysis.getFragmentManager().findFragmentById(R.id.layout_content);
        for (int word : new int[]{R.string.electricity_analysis, R.string.charge_analysis,
                R.string.meter_reading_online, R.string.report_analysis, R.string.analysis_report}) {
            assertTrue(analysis.getString(word), Steps.shows(analysis, analysis.getString(word)));
        }
        // The price tab is not clicked: its handler starts a separate activity and leaves the
        // pager where it is.
        tabs.meterReadingTab.performClick();
        assertEquals(2, tabs.pager.getCurrentItem());
        tabs.analysisReportTab.performClick();
        assertEquals(4, tabs.pager.getCurrentItem());
        tabs.elcQuantityTab.performClick();
        assertEquals(0, tabs.pager.getCurrentItem());
    }

    @Test
    public void anotherMeasurePointReloadsThePagesWithItsMetersEnergy() {
        AnalysisWrapActivity analysis = open("client", "Client@123");
        AnalysisFragment tabs = (AnalysisFragment) analysis.getFragmentManager().findFragmentById(R.id.layout_content);
        ElcQuantityDetailFragment quantity = (ElcQuantityDetailFragment) tabs.tabFragments.get(0);
        // Three rows are expected because the default range is the current month and the two
        // before it.
        TestServer.waitFor(() -> quantity.monthAdapter.getCount() == 3);
        // The first of the two regions is selected by default when the list loads.
        assertEquals(2, tabs.regions.size());
        assertEquals("1# Incoming Line", quantity.monitorPointView.getText().toString());
        quantity.deviceChooseView.performClick();
        // The device tree lands in tabs.projects. The picker is then dismissed so the next dialog
        // looked up is the measure point list.
        TestServer.waitFor(() -> lists(tabs, "1# Incoming Meter"));
        tabs.projectPicker.dismiss();

        quantity.getView().findViewById(R.id.layout_elc_analysis_monitor_point).performClick();
        ListView points = ShadowDialog.getLatestDialog().findViewById(R.id.list_monitor_pointer);
        // Row 1 is the second measure point. The asserts below check that the choice reached
        // selectedRegion and the prices tab.
        points.getAdapter().getView(1, null, points).findViewById(R.id.text_pointer_name).performClick();
        Steps.idle();
        assertEquals("2# Incoming Line", tabs.selectedRegion.getMeasurePoint());
        assertEquals("2# Incoming Line", ((ElcPricesFragment) tabs.tabFragments.get(1)).monitorPointText.getText().toString());

        // Row 1 is the middle month of the range. With March today, rows run January to March, so
        // row 1 is February, one month back. Its expected total sums the fixture's daily energy
        // over every day of that month.
        YearMonth last = YearMonth.now().minusMonths(1);
        double expected = 0;
        for (LocalDate d = last.atDay(1); !d.isAfter(last.atEndOfMonth()); d = d.plusDays(1)) {
            expected += Readings.dayEnergy(106, d);
        }
        double energy = expected;
        // The 0.05 tolerance absorbs rounding between the summed doubles and the shown total.
        TestServer.waitFor(() -> quantity.monthAdapter.getCount() == 3
                && Math.abs(quantity.monthAdapter.getItem(1).getTotalValue().doubleValue() - energy) < 0.05);
        EnergyBean shown = quantity.monthAdapter.getItem(1);
        assertEquals(last.toString(), shown.getTime());

        // Selecting a region cleared projects, so this click fetches the tree again for the new
        // region.
        quantity.deviceChooseView.performClick();
        TestServer.waitFor(() -> lists(tabs, "2# Incoming Meter"));
    }

    /** Whether the device picker's tree holds this meter at the top of a room. */
    private static boolean lists(AnalysisFragment tabs, String meter) {
        // Null until a tree has loaded, and again after each region change.
        if (tabs.projects == null) {
            return false;
        }
        for (ProjectPointerResponseV2 room : tabs.projects) {
            if (room.getDevices() != null && room.getDevices().stream().anyMatch(d -> meter.equals(d.getDeviceName()))) {
                return true;
            }
        }
        return false;
    }
}
