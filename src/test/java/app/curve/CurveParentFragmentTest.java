/*
 * A Robolectric test that runs against a local test server. It signs in as the monitor account,
 * opens the real-time monitor, and checks the load curve and the temperature tab of the curve
 * screens against the values the test server reports. The test goes step by step through the main
 * screen, the maintenance home and the monitor. Because the data loads asynchronously, it waits
 * for each load before asserting.
 */
package app.curve;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.common.monitor.MonitorActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.RepairMonitorMainActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.LocalDateTime;

import app.curve.load.LoadCurveFragment;
import app.ids.AppSession;
import app.monitor.temphumidity.TemperatureHumidityFragment;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class CurveParentFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theMonitorsCurvesShowTheMetersLoadAndTheRoomsTemperature() {
        // Robolectric then reports the location permission as granted, so no screen along the path
        // waits on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CommonMainActivity main = SignIn.main("monitor", "Monitor@123");
        // The maintenance tab needs a current project, so the test waits until sign-in has set
        // one.
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        main.maintenanceTab.performClick();
        Steps.idle();
        RepairMonitorMainActivity home = Steps.next(main, RepairMonitorMainActivity.class);
        home.findViewById(R.id.card_real_time_monitor).performClick();
        MonitorActivity monitor = Steps.next(home, MonitorActivity.class);
        CurveParentFragment curves = monitor.monitorFragment.curveFragment;
        LoadCurveFragment load = (LoadCurveFragment) curves.fragments.get(0);
        // The chart fills in asynchronously, so the test waits for both the selected device and
        // the chart data.
        TestServer.waitFor(() -> curves.selectedDevice != null && load.lineChart.getData() != null);

        assertEquals("1# Incoming Meter", curves.selectedDevice.getDeviceName());
        LineData data = (LineData) load.lineChart.getData();
        // There are two series: index 0 is yesterday and index 1 is today.
        assertEquals(2, data.getDataSetCount());
        LocalDate today = LocalDate.now();
        for (int day = 0; day < 2; day++) {
            ILineDataSet curve = data.getDataSetByIndex(day);
            assertTrue(curve.getEntryCount() > 0);
            for (int i = 0; i < curve.getEntryCount(); i++) {
                Entry e = curve.getEntryForIndex(i);
                // Each x index is a 15-minute slot counted from midnight. For day 0 the date is
                // today minus 1, so x index 4 means yesterday at 01:00, and the entry must equal
                // meter 101's "P" reading at that moment, to within 0.01.
                assertEquals(Readings.at(101, "P", today.minusDays(1 - day).atStartOfDay().plusMinutes(e.getXIndex() * 15L)),
                        e.getVal(), 0.01);
            }
        }

        // The reading is taken before the click as well as after the wait, because the live
        // temperature may change while the tab loads.
        double before = Readings.at(105, "T", LocalDateTime.now());
        curves.temperatureTab.performClick();
        TemperatureHumidityFragment climate = (TemperatureHumidityFragment) curves.fragments.get(5);
        // The test waits until the text ends in " °C" and does not start with "-", which shows a
        // real value has replaced the placeholder.
        TestServer.waitFor(() -> climate.temperatureValueText.getText().toString().endsWith(" °C")
                && !climate.temperatureValueText.getText().toString().startsWith("-"));
        String shown = climate.temperatureValueText.getText().toString();
        double temperature = Double.parseDouble(shown.substring(0, shown.indexOf(' ')));
        // The assertion passes if the shown value is within 0.06 of either reading. The message is
        // the shown text, so a failure reports what was on screen.
        assertTrue(shown, Math.abs(temperature - before) < 0.06 || Math.abs(temperature - Readings.at(105, "T", LocalDateTime.now())) < 0.06);
        assertEquals("Substation A Temperature/Humidity", climate.selectedRoomText.getText().toString());
    }
}
