/*
 * Checks that the meter-reading tab of the analysis screen reports a day's energy that matches the
 * stub readings and equals the end meter value minus the start meter value. The test opens the
 * meter-reading module for the signed-in role and takes the third tab fragment. It waits for the
 * first load, then feeds a one-day range straight into the fragment's range listener.
 */
package app.elc.meterreading;

import static org.junit.Assert.*;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.pelviria.AnalysisWrapActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import app.ids.AppSession;
import app.analysis.tabs.AnalysisFragment;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MeterReadingFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Parses the number before the first space, e.g. "12.5 kWh" gives 12.5; text with no space
     * makes substring throw.
     */
    private static double kWh(String shown) {
        return Double.parseDouble(shown.substring(0, shown.indexOf(' ')));
    }

    @Test
    public void aDaysReadingIsTheMetersEnergyOfThatDay() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        AnalysisWrapActivity analysis = Robolectric.buildActivity(AnalysisWrapActivity.class,
                AppModule.MeterReadingOnline.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        AnalysisFragment tabs = (AnalysisFragment) analysis.getFragmentManager().findFragmentById(R.id.layout_content);
        MeterReadingFragment reading = (MeterReadingFragment) tabs.tabFragments.get(2);
        // An energy text ending in kWh marks the first load as finished.
        TestServer.waitFor(() -> reading.selectedDevice != null && reading.elcDegreeText.getText().toString().endsWith("kWh"));
        assertEquals("1# Incoming Meter", reading.monitorPointText.getText().toString());

        // The range a user picks in the range dialog: from the day before yesterday 00:00 to yesterday 00:00.
        LocalDate day = LocalDate.now().minusDays(2);
        LocalDate next = day.plusDays(1);
        reading.timeListener.onRangeSelected(day.getYear(), day.getMonthValue(), day.getDayOfMonth(), 0, 0,
                next.getYear(), next.getMonthValue(), next.getDayOfMonth(), 0, 0);
        // Remembers the current start meter text, so the wait below ends only once the new range's
        // result replaces it.
        String start = reading.startMeterText.getText().toString();
        TestServer.waitFor(() -> !reading.startMeterText.getText().toString().equals(start));
        // Both checks allow 0.02 for rounding in the displayed figures.
        double energy = Readings.dayEnergy(101, day);
        assertEquals(energy, kWh(reading.elcDegreeText.getText().toString()), 0.02);
        assertEquals(kWh(reading.endMeterText.getText().toString()) - kWh(reading.startMeterText.getText().toString()),
                kWh(reading.elcDegreeText.getText().toString()), 0.02);
    }
}
