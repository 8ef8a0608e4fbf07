/*
 * Exercises the energy-strategy page of the charge analysis screen. The first test reads the bar
 * chart's two data sets, measured and shifted. It checks 24 hourly bars built from the stub power
 * readings and a shift that keeps the day's total. The second test swaps the stub server under the
 * page before opening the rate settings, then confirms them and checks that the screen closes
 * without an OK result.
 */
package app.energy.strategy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.pelviria.elccharge.ElcChargeAnalysisActivity;
import com.garbemex.smarterenergy.allpublic.pelviria.elccharge.energy.MultiRateSetActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalDateTime;

import app.ids.AppSession;
import server.EnergyServer;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class EnergyStrategyFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theStrategyBarsAreTodaysHourlyEnergyAndTheShiftKeepsItsTotal() {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        ElcChargeAnalysisActivity charges = Robolectric.buildActivity(ElcChargeAnalysisActivity.class,
                AppModule.ChargeAnalysis.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        // Clicking the strategy text brings EnergyStrategyFragment up in the charge screen, where
        // Steps.chargePage fetches it.
        charges.findViewById(R.id.text_elc_charge_analysis_energy_strategy).performClick();
        EnergyStrategyFragment strategy = Steps.chargePage(charges, EnergyStrategyFragment.class);
        BarChart bars = strategy.getView().findViewById(R.id.bar_chart_optimize);
        TestServer.waitFor(() -> bars.getData() != null);

        BarData data = (BarData) bars.getData();
        IBarDataSet measured = data.getDataSetByIndex(0);
        IBarDataSet shifted = data.getDataSetByIndex(1);
        assertEquals(24, measured.getEntryCount());
        LocalDate today = LocalDate.now();
        double total = 0;
        double shiftedTotal = 0;
        for (int h = 0; h < 24; h++) {
            total += measured.getEntryForIndex(h).getVal();
            shiftedTotal += shifted.getEntryForIndex(h).getVal();
            // Only hours whose last quarter, h:45, is already past are compared, since later hours
            // are not complete; all 24 bars still count toward both totals.
            if (today.atTime(h, 45).isBefore(LocalDateTime.now())) {
                double energy = 0;
                for (int q = 0; q < 4; q++) {
                    // An hour's energy is its four quarter-hour power readings, each divided by 4,
                    // e.g. for hour 9 the readings at 9:00, 9:15, 9:30 and 9:45.
                    energy += Readings.at(101, "P", today.atTime(h, q * 15)) / 4;
                }
                assertEquals(energy, measured.getEntryForIndex(h).getVal(), 0.01);
            }
        }
        // A positive total keeps a chart of all zeros from passing the equal-total check.
        assertTrue(total > 0);
        assertEquals(total, shiftedTotal, 0.05);
    }

    @Test
    public void confirmingTheRatesAfterTheyFailedToLoadLeavesTheTariffAsItWas() {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        ElcChargeAnalysisActivity charges = Robolectric.buildActivity(ElcChargeAnalysisActivity.class,
                AppModule.ChargeAnalysis.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        charges.findViewById(R.id.text_elc_charge_analysis_energy_strategy).performClick();
        EnergyStrategyFragment strategy = Steps.chargePage(charges, EnergyStrategyFragment.class);
        BarChart bars = strategy.getView().findViewById(R.id.bar_chart_optimize);
        TestServer.waitFor(() -> bars.getData() != null);
        // A fresh server is started from the same stub data. The one the page was using is
        // stopped, and the rule's field now holds the new one, so the rate screen opens after the
        // old server is gone.
        EnergyServer other = EnergyServer.start(0, "stubs/server/data.json");
        server.server.stop();
        server.server = other;

        strategy.getView().findViewById(R.id.text_price_set).performClick();
        MultiRateSetActivity rates = Steps.next(charges, MultiRateSetActivity.class);
        // The rate screen's load attempt is over once its blocking indicator is gone.
        TestServer.waitFor(() -> !rates.isBlockingShowing());
        rates.findViewById(R.id.button_ok).performClick();
        assertTrue(rates.isFinishing());
        // Confirming must finish the screen without RESULT_OK, so the caller keeps its tariff.
        assertNotEquals(Activity.RESULT_OK, shadowOf(rates).getResultCode());
    }
}
