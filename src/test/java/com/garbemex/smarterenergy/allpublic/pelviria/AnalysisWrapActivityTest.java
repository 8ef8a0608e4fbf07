/*
 * Checks the electricity analysis month list against the test readings. Last month's total must
 * equal the sum of meter 101's daily energy for that month, and the four period values must add up
 * to the same total. The screen is opened from the ElectricityAnalysis module intent once the
 * session knows the current project. The month list is read from the first tab of the analysis
 * fragment, after its adapter holds three months. Clicking last month's row must open the day
 * detail screen with the electricity_analysis title.
 */
package com.garbemex.smarterenergy.allpublic.pelviria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.pelviria.detail.ElcDetailActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.YearMonth;

import app.elc.quantity.ElcQuantityDetailFragment;
import app.ids.AppSession;
import app.analysis.tabs.AnalysisFragment;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AnalysisWrapActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void lastMonthsEnergyIsTheSumOfTheMetersReadings() {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        AnalysisWrapActivity analysis = Robolectric.buildActivity(AnalysisWrapActivity.class,
                AppModule.ElectricityAnalysis.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        AnalysisFragment tabs = (AnalysisFragment) analysis.getFragmentManager().findFragmentById(R.id.layout_content);
        ElcQuantityDetailFragment quantity = (ElcQuantityDetailFragment) tabs.tabFragments.get(0);
        TestServer.waitFor(() -> quantity.monthAdapter.getCount() == 3);

        YearMonth last = YearMonth.now().minusMonths(1);
        double expected = 0;
        // The loop runs from the first day to the last inclusive, so a 30-day month adds 30 daily
        // values.
        for (LocalDate d = last.atDay(1); !d.isAfter(last.atEndOfMonth()); d = d.plusDays(1)) {
            expected += Readings.dayEnergy(101, d);
        }
        // Position 1 of the three months must be last month, which the time check confirms.
        EnergyBean shown = quantity.monthAdapter.getItem(1);
        assertEquals(last.toString(), shown.getTime());
        // The 0.05 tolerance absorbs rounding between the shown value and the summed readings.
        assertEquals(expected, shown.getTotalValue().doubleValue(), 0.05);
        assertEquals(expected, shown.getTipValue().doubleValue() + shown.getPeakValue().doubleValue()
                + shown.getFlatValue().doubleValue() + shown.getValleyValue().doubleValue(), 0.05);

        // getView with a null convertView builds a fresh row; clicking it starts the detail
        // activity, which is then built from the captured intent.
        quantity.monthAdapter.getView(1, null, quantity.quantityList).performClick();
        Intent opened = shadowOf(analysis).getNextStartedActivity();
        ElcDetailActivity days = Robolectric.buildActivity(ElcDetailActivity.class, opened).setup().get();
        assertEquals(days.getString(R.string.electricity_analysis), days.titleView.getText().toString());
    }
}
