/*
 * Checks the electrician's home. The repair tab lists a day's title row followed by that day's
 * order, and the 95598 tab, opened through its text label, lists one waiting order. setUp grants
 * the fine location permission and signs in before the test builds the home activity.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ids.AppSession;
import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;
import ui.click.DebouncedClickListener;

/** G2: the electrician's home lists, his repair orders by day and the 95598 orders waiting. */
@RunWith(RobolectricTestRunner.class)
public class RepairElectricianMainActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // Granted before sign-in and before any activity exists, so the home finds it already held
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SignIn.as("electrician", "Electric@123");
    }

    @Test
    public void theHomeListsShowTheElectriciansOrders() {
        RepairElectricianMainActivity main = Robolectric.buildActivity(RepairElectricianMainActivity.class).setup().get();
        RecyclerView repairs = main.repairOrderFragment.getView().findViewById(R.id.recycler_order_list);
        // The refresh layout starts the first load after a short delay of its own. Then a day's
        // title row, and the order dispatched to him that day.
        Steps.passTime(1);
        TestServer.waitFor(() -> repairs.getAdapter().getItemCount() == 2);
        assertEquals("06-02", Rows.text(repairs, 0, R.id.text_time));
        assertEquals("Shenzhen Precision Plastics Co., Ltd.", Rows.text(repairs, 1, R.id.text_company_name));
        assertEquals("Dispatched", Rows.text(repairs, 1, R.id.text_repair_flag));

        // The 95598 tab is clicked only after the session's custom module has been set.
        TestServer.waitFor(() -> AppSession.getInstance().getCustomModule() != null);
        // Resetting the shared last click time keeps the debounce from swallowing this click after
        // the earlier ones.
        DebouncedClickListener.lastClickTime = 0;
        main.findViewById(R.id.text_elc_95598_order).performClick();
        // Gives that tab's list time to start its delayed first load.
        Steps.passTime(1);
        RecyclerView grid = main.order95598Fragment.getView().findViewById(R.id.recycler_order_list);
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("95598-2025060300017", Rows.text(grid, 0, R.id.text_task_work_num));
    }
}
