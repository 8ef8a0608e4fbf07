/*
 * Checks the demand advice of the report tab, using the stub data and the fourth tab fragment once
 * its saving text is filled. The shown current-month maximum must match the highest stub power
 * reading so far this month. The advised declaration must be that maximum divided by the demand
 * tolerance, and the saving must be the declared demand above the advice, priced at the demand
 * price.
 */
package app.energy.client.main.chart;

import static org.junit.Assert.*;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.pelviria.AnalysisWrapActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;

import app.ids.AppSession;
import app.analysis.tabs.AnalysisFragment;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ReportAnalysisFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static double number(String shown) {
        return Double.parseDouble(shown.substring(0, shown.indexOf(' ')));
    }

    @Test
    public void theReportAdvisesTheSmallestDeclarationThatCoversTheMonthsDemand() {
        // Keeps the last measure point whose tariff id is 1001; if there is none, point stays
        // null.
        JsonObject point = null;
        for (JsonElement e : Readings.data().getAsJsonArray("measurePoints")) {
            point = e.getAsJsonObject().get("tariffInfoId").getAsInt() == 1001 ? e.getAsJsonObject() : point;
        }
        double tolerance = Readings.data().getAsJsonObject("tariffRules").get("demandTolerance").getAsDouble();
        CommonMainActivity main = SignIn.main("client", "Client@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        AnalysisWrapActivity analysis = Robolectric.buildActivity(AnalysisWrapActivity.class,
                AppModule.ReportAnalysis.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        AnalysisFragment tabs = (AnalysisFragment) analysis.getFragmentManager().findFragmentById(R.id.layout_content);
        ReportAnalysisFragment report = (ReportAnalysisFragment) tabs.tabFragments.get(3);
        // A saving text such as "123.4 yuan" marks the report as loaded.
        TestServer.waitFor(() -> report.saveFeeText.getText().toString().matches("[0-9.]+ yuan"));

        assertEquals("1# Incoming Line", report.measurePointText.getText().toString());
        LocalDateTime now = LocalDateTime.now();
        double max = 0;
        // Steps in 15-minute slots from midnight on the first of the month up to now.
        for (LocalDateTime t = now.toLocalDate().withDayOfMonth(1).atStartOfDay(); !t.isAfter(now); t = t.plusMinutes(15)) {
            max = Math.max(max, Readings.at(101, "P", t));
        }
        double plan = number(report.demandPlanText.getText().toString());
        assertEquals(max, number(report.currentMonthMaxValueText.getText().toString()), 0.01);
        // E.g. a maximum of 800 with a tolerance of 0.8 gives an advised 1000.
        assertEquals(max / tolerance, plan, 0.01);
        double price = point.get("requirePrice").getAsDouble();
        // E.g. declared 1200, advised 1000 and price 30 give a saving of 6000; a slack of 0.5
        // covers rounding.
        assertEquals((point.get("declaredDemand").getAsDouble() - plan) * price,
                number(report.saveFeeText.getText().toString()), 0.5);
    }
}
