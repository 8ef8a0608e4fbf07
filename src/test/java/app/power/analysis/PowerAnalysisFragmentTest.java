/*
 * Robolectric tests for the power analysis page, reached from the charge analysis screen as the
 * partner user. One test checks that the page reloads its measure point, devices and labels when
 * another project is picked in the title popup. The other test restarts the test server on a copy
 * of data.json that has no devices for point 1002. It then checks that the curve clears on that
 * point and comes back on return. devicesOf reads the expected device names straight from
 * data.json, in file order, for comparison with the order the page loaded.
 */
package app.power.analysis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.pelviria.elccharge.ElcChargeAnalysisActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import app.ids.AppSession;
import testsupport.Readings;
import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PowerAnalysisFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The names of the metered or fed devices (no sensors) of a measure point in data.json. */
    private static List<String> devicesOf(int tariffInfoId) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : Readings.data().getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            // Matching is on both the point id and the device type, so a point's devices of type 4
            // are left out of the expected list.
            if (d.get("tariffInfoId").getAsInt() == tariffInfoId && d.get("deviceType").getAsInt() != 4) {
                names.add(d.get("deviceName").getAsString());
            }
        }
        return names;
    }

    private static List<String> names(List<StaticInfoResponse> devices) {
        List<String> names = new ArrayList<>();
        devices.forEach(d -> names.add(d.getDesc()));
        return names;
    }

    @Test
    public void thePowerFactorPageFollowsTheProjectChosenInTheTitle() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        ElcChargeAnalysisActivity charges = Robolectric.buildActivity(ElcChargeAnalysisActivity.class,
                AppModule.ChargeAnalysis.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        charges.findViewById(R.id.text_elc_charge_analysis_power_analysis).performClick();
        PowerAnalysisFragment page = Steps.chargePage(charges, PowerAnalysisFragment.class);
        // The device list, the list response and the curve response load separately, so the test
        // waits until all three are present.
        TestServer.waitFor(() -> page.devices != null && page.listResponse != null && page.curveResponse != null);
        assertEquals("1001", page.tariffInfoId);
        assertEquals(devicesOf(1001), names(page.devices));
        assertEquals(page.devices.get(0).getDesc(), page.deviceView.getText().toString());
        assertEquals("1# Incoming Line", page.roomView.getText().toString());
        // Reads row 0 of the page's recycler after the data has loaded.
        Rows.row(page.getView().findViewById(R.id.recycler), 0);

        charges.findViewById(R.id.image_project_choose).performClick();
        PopupWindow popup = shadowOf(charges.getApplication()).getLatestPopupWindow();
        // Picks the third entry of the project tree; the wait that follows expects that project's
        // point to be 1003.
        Rows.click(popup.getContentView().findViewById(R.id.list_item_tree), 2);
        // Both conditions are needed: the point id switches before the new list response arrives.
        TestServer.waitFor(() -> "1003".equals(page.tariffInfoId) && page.listResponse != null);
        assertEquals(devicesOf(1003), names(page.devices));
        assertEquals("Main Incomer", page.roomView.getText().toString());
    }

    /** Taps the measure point with this name in the point picker that the page's point label opens. */
    private static void choosePoint(PowerAnalysisFragment page, String name) {
        // Each row view is built fresh from the adapter, and the click goes to the name text view
        // inside it; the test fails if no row has this name.
        page.roomView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list_monitor_pointer);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.text_pointer_name)).getText().toString())) {
                row.findViewById(R.id.text_pointer_name).performClick();
                return;
            }
        }
        fail("no point " + name);
    }

    @Test
    public void thePowerFactorCurveComesBackAfterVisitingAPointWithoutDevices() throws Exception {
        JsonObject data = Readings.data();
        JsonArray devices = data.getAsJsonArray("devices");
        // The loop runs backwards so a removal does not shift unvisited entries; removing index 5
        // moves 6 into 5, which a forward loop would skip.
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getAsJsonObject().get("tariffInfoId").getAsInt() == 1002) {
                devices.remove(i);
            }
        }
        // The edited data is written to a temp file, deleted when the JVM exits, and the server is
        // started again on that file before sign-in.
        Path file = Files.createTempFile("data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server.server.stop();
        server.server = TestServer.start(file.toString());

        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        ElcChargeAnalysisActivity charges = Robolectric.buildActivity(ElcChargeAnalysisActivity.class,
                AppModule.ChargeAnalysis.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        charges.findViewById(R.id.text_elc_charge_analysis_power_analysis).performClick();
        PowerAnalysisFragment page = Steps.chargePage(charges, PowerAnalysisFragment.class);
        TestServer.waitFor(() -> page.devices != null && page.listResponse != null && page.curveResponse != null);
        assertEquals("1# Incoming Line", page.roomView.getText().toString());

        choosePoint(page, "2# Incoming Line");
        // On a point with no devices, the page clears its selected device, and no curve response
        // is held.
        TestServer.waitFor(() -> page.selectedDevice == null);
        assertNull(page.curveResponse);

        choosePoint(page, "1# Incoming Line");
        // Back on the first point, the test waits for both the curve and a selected device, since
        // they arrive separately.
        TestServer.waitFor(() -> page.curveResponse != null && page.selectedDevice != null);
        assertEquals(devicesOf(1001), names(page.devices));
        assertEquals(page.devices.get(0).getDesc(), page.deviceView.getText().toString());
    }
}
