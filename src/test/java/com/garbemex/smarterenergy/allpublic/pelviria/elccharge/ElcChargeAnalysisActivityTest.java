/*
 * Checks the charge analysis screen against a bill recomputed from the test readings. The first
 * test finds the tariff of measure point 1001 and prices meter 101's readings with it. It then
 * compares the summary page's energy fee, basic fee and total with those figures and with the
 * first row's text. The second test checks that the day shown on the strategy page is unchanged
 * after a month is confirmed on the summary page. energyFeeSoFar walks this month in 15-minute
 * steps up to the current time, matching each step's minute of day to the tariff's period ranges.
 */
package com.garbemex.smarterenergy.allpublic.pelviria.elccharge;

import static org.junit.Assert.*;


import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;

import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.garbemex.smarterenergy.protocols.bean.response.LoadTotalElecDataResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;

import app.ids.AppSession;
import app.ids.FormatUtils;
import app.chargesummary.ChargeSummaryFragment;
import app.energy.strategy.EnergyStrategyFragment;
import testsupport.Readings;
import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ElcChargeAnalysisActivityTest {
    /**
     * Each name is the prefix of a tariff key pair: "<period>Schedule" and "<period>Fee".
     */
    private static final String[] PERIODS = {"tip", "peak", "flat", "valley"};
    @Rule
    public final ServerRule server = new ServerRule();

    /** This month's energy fee of meter 101 up to now: each 15-minute reading at its period's price of measure point 1001. */
    private static double energyFeeSoFar(JsonObject tariff) {
        LocalDateTime now = LocalDateTime.now();
        double fee = 0;
        // Steps run from midnight of the 1st up to and including now; at 00:40 on the 1st they are
        // 00:00, 00:15 and 00:30.
        for (LocalDateTime t = now.toLocalDate().withDayOfMonth(1).atStartOfDay(); !t.isAfter(now); t = t.plusMinutes(15)) {
            // Minute of day: 13:45 gives 13*60+45 = 825.
            int minute = t.getHour() * 60 + t.getMinute();
            for (String period : PERIODS) {
                // A schedule is comma-separated "HH:MM-HH:MM" ranges: characters 0-1 give hours
                // and from index 3 minutes, so "08:00-11:30" yields 480 to 690.
                for (String range : tariff.get(period + "Schedule").getAsString().split(",")) {
                    String[] ends = range.split("-");
                    int from = Integer.parseInt(ends[0].substring(0, 2)) * 60 + Integer.parseInt(ends[0].substring(3));
                    int to = Integer.parseInt(ends[1].substring(0, 2)) * 60 + Integer.parseInt(ends[1].substring(3));
                    // Ranges are half-open, so a step exactly on 690 falls into the range that
                    // starts at 690, not the one that ends there.
                    if (minute >= from && minute < to) {
                        // The reading at t divided by 4, a quarter hour's share, is multiplied by
                        // the period's fee.
                        fee += Readings.at(101, "P", t) / 4 * tariff.get(period + "Fee").getAsDouble();
                    }
                }
            }
        }
        return fee;
    }

    @Test
    public void theMonthsChargesComeFromTheReadingsAndTheTariff() {
        JsonObject tariff = null;
        // The tariff is the measure point whose tariffInfoId is 1001; if several match, the last
        // one is kept, and with none it stays null.
        for (JsonElement p : Readings.data().getAsJsonArray("measurePoints")) {
            if (p.getAsJsonObject().get("tariffInfoId").getAsInt() == 1001) {
                tariff = p.getAsJsonObject();
            }
        }
        CommonMainActivity main = SignIn.main("client", "Client@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        // The fee is computed before and after the page loads. The server prices up to its own
        // moment, so the shown fee must match either figure within 0.05.
        double before = energyFeeSoFar(tariff);
        ElcChargeAnalysisActivity charges = Robolectric.buildActivity(ElcChargeAnalysisActivity.class,
                AppModule.ChargeAnalysis.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        ChargeSummaryFragment page = Steps.chargePage(charges, ChargeSummaryFragment.class);
        TestServer.waitFor(() -> page.adapter.mLoadTotalElecDataResponse != null && page.adapter.mEnergyBean != null);

        LoadTotalElecDataResponse bill = page.adapter.mLoadTotalElecDataResponse;
        double after = energyFeeSoFar(tariff);
        double elecFee = bill.getElecFee();
        assertTrue(elecFee + " vs " + before, Math.abs(elecFee - before) < 0.05 || Math.abs(elecFee - after) < 0.05);
        // The adapter's energy bean must report the same total as the bill's energy fee.
        assertEquals(elecFee, page.adapter.mEnergyBean.getTotalValue().doubleValue(), 0.05);
        // the month's largest demand stays within 105 % of the declared 900 kW: the declared demand is billed
        assertEquals(tariff.get("declaredDemand").getAsDouble() * tariff.get("requirePrice").getAsDouble(), bill.getBasicFee(), 0.001);
        // The total is the sum of the basic, energy and power fees, within 0.02 for rounding.
        assertEquals(bill.getBasicFee() + elecFee + bill.getPowerFee(), bill.getTotalFee(), 0.02);
        // the page's first row shows the bill
        RecyclerView rows = page.getView().findViewById(R.id.recycler_sum_charge);
        // The row must show the energy fee through FormatUtils.formatLargeDouble wrapped in the
        // format_append_yuan string.
        assertEquals(charges.getString(R.string.format_append_yuan, FormatUtils.formatLargeDouble(charges, elecFee)),
                Rows.text(rows, 0, R.id.text_actual_electric_charge));
    }

    @Test
    public void aMonthPickedOnTheSummaryKeepsTheDayThatTheStrategyPageShows() {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        ElcChargeAnalysisActivity charges = Robolectric.buildActivity(ElcChargeAnalysisActivity.class,
                AppModule.ChargeAnalysis.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        charges.findViewById(R.id.text_elc_charge_analysis_energy_strategy).performClick();
        // The strategy page is opened first so its day text can be recorded, and the same TextView
        // is read again at the end.
        TextView day = Steps.chargePage(charges, EnergyStrategyFragment.class).getView().findViewById(R.id.text_time);
        String shown = day.getText().toString();

        charges.findViewById(R.id.text_elc_charge_analysis_sum_electric).performClick();
        // Tapping the summary's time opens a picker whose confirm is pressed without changing the
        // selection.
        Steps.chargePage(charges, ChargeSummaryFragment.class).getView().findViewById(R.id.text_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        charges.findViewById(R.id.text_elc_charge_analysis_energy_strategy).performClick();
        // After switching back, the strategy page's day text must still be the one recorded before
        // the month pick.
        assertEquals(shown, day.getText().toString());
    }
}
