package app.power.analysis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.widget.PopupWindow;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.pelviria.elccharge.ElcChargeAnalysisActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ids.AppSession;
import testsupport.Readings;
import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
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
        PowerAnalysisFragment power = null;
        for (Fragment f : charges.getFragmentManager().findFragmentById(R.id.layout_content).getChildFragmentManager().getFragments()) {
            power = f instanceof PowerAnalysisFragment ? (PowerAnalysisFragment) f : power;
        }
        PowerAnalysisFragment page = power;
        TestServer.waitFor(() -> page.devices != null && page.listResponse != null && page.curveResponse != null);
        assertEquals("1001", page.tariffInfoId);
        assertEquals(devicesOf(1001), names(page.devices));
        assertEquals(page.devices.get(0).getDesc(), page.deviceView.getText().toString());
        assertEquals("1# Incoming Line", page.roomView.getText().toString());
        Rows.row(page.getView().findViewById(R.id.recycler), 0);

        charges.findViewById(R.id.image_project_choose).performClick();
        PopupWindow popup = shadowOf(charges.getApplication()).getLatestPopupWindow();
        Rows.click(popup.getContentView().findViewById(R.id.list_item_tree), 2);
        TestServer.waitFor(() -> "1003".equals(page.tariffInfoId) && page.listResponse != null);
        assertEquals(devicesOf(1003), names(page.devices));
        assertEquals("Main Incomer", page.roomView.getText().toString());
    }
}
