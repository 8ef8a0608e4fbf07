/*
 * Tests the inspector's patrol-order screen, which holds one list fragment per order state,
 * together with its project filter. setUp signs in and opens that screen from the monitor home.
 * list and status reach into the fragment of a given tab, and filterToFirstProject runs the filter
 * screen for a result and hands the result back. One test checks that the filter empties the
 * not-begun tab and narrows the completed tab to one order. The other checks that the filter still
 * applies after a detail screen returns and the not-begun tab reloads.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.maintenancemanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.filter.OrderListFilterActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail.MaintenanceFinishDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.MaintenanceMonitorMainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

/** E1: the monitor's patrol orders by state, narrowed to one project through the filter screen. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceMonitorMaintenanceManagementActivityTest {
    /**
     * The rule carries no sign-in; setUp signs in before the first activity is built.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Set in setUp before each test, so the helpers and the test body all read the same screen.
     */
    private MaintenanceMonitorMaintenanceManagementActivity orders;

    @Before
    public void setUp() {
        SignIn.as("inspector", "Inspect@123");
        MaintenanceMonitorMainActivity main = Robolectric.buildActivity(MaintenanceMonitorMainActivity.class).setup().get();
        main.findViewById(R.id.card_inspection_order).performClick();
        orders = Steps.next(main, MaintenanceMonitorMaintenanceManagementActivity.class);
    }

    /**
     * Tab indexes follow orders.fragments: these tests use 0 for the not-begun tab and 4 for the
     * completed tab. A tab is read only after its fragment has a view.
     */
    private RecyclerView list(int tab) {
        return orders.fragments.get(tab).getView().findViewById(R.id.list_check_order_list);
    }

    private StatusLayout status(int tab) {
        return orders.fragments.get(tab).getView().findViewById(R.id.layout_status_fragment_order_list);
    }

    /** Opens the filter, picks the first project of the monitor's and confirms. */
    private String filterToFirstProject() {
        orders.findViewById(R.id.image_title_bar_filter).performClick();
        // The filter is started for a result, so it is built from that intent rather than picked
        // up with Steps.next.
        ShadowActivity.IntentForResult started = shadowOf(orders).getNextStartedActivityForResult();
        OrderListFilterActivity filter = Robolectric.buildActivity(OrderListFilterActivity.class, started.intent).setup().get();
        filter.findViewById(R.id.order_list_filter_project).performClick();
        // The click loads the projects; the dialog is read only once they are set.
        TestServer.waitFor(() -> filter.projects != null);
        Dialog projects = ShadowDialog.getLatestDialog();
        Rows.click(projects.findViewById(R.id.list_item_select), 0);
        projects.findViewById(R.id.text_confirm).performClick();
        // The chosen name is read from the filter field before confirming, and the method returns
        // it to the caller.
        String chosen = ((TextView) filter.findViewById(R.id.order_list_filter_project)).getText().toString();
        filter.findViewById(R.id.order_list_filter_confirm).performClick();
        // Passing the filter's result back by hand is what applies the filter to the orders
        // screen.
        shadowOf(orders).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        return chosen;
    }

    @Test
    public void theProjectFilterNarrowsEveryStateTab() {
        // Before filtering, the not-begun tab holds one order.
        TestServer.waitFor(() -> list(0).getAdapter().getItemCount() == 1);
        assertEquals("XJ202506050002", Rows.text(list(0), 0, R.id.text_check_order_order));
        // Lets the first load's refresh header close, so the reload the filter asks for is not
        // dropped.
        Steps.passTime(1);

        assertEquals("SZ Plastics", filterToFirstProject());
        // The chosen project has no not-begun order, so this tab turns to the empty status.
        TestServer.waitFor(() -> status(0).status == StatusType.EMPTY);
        orders.findViewById(R.id.text_check_order_completed).performClick();
        // Clicking the completed label shows tab 4, whose list must reload under the filter to one
        // order.
        TestServer.waitFor(() -> list(4).getAdapter().getItemCount() == 1);
        assertEquals("XJ202505200003", Rows.text(list(4), 0, R.id.text_check_order_order));
        assertEquals("Shenzhen Precision Plastics Co., Ltd.", Rows.text(list(4), 0, R.id.text_check_order_project_name));
    }

    @Test
    public void aDetailsResultKeepsTheFilter() {
        // Each list's refresh header closes after a load; a reload asked for before that is dropped.
        TestServer.waitFor(() -> list(0).getAdapter().getItemCount() == 1);
        Steps.passTime(1);
        filterToFirstProject();
        TestServer.waitFor(() -> status(0).status == StatusType.EMPTY);
        // The completed tab's reload is also asked for only after the previous header has had time
        // to close.
        Steps.passTime(1);
        orders.findViewById(R.id.text_check_order_completed).performClick();
        TestServer.waitFor(() -> list(4).getAdapter().getItemCount() == 1);
        Rows.click(list(4), 0);
        ShadowActivity.IntentForResult detail = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals(MaintenanceFinishDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        // Hands the orders screen an OK result carrying job_id 3 from the detail screen it
        // started.
        shadowOf(orders).receiveResult(detail.intent, Activity.RESULT_OK, new Intent().putExtra("job_id", 3));

        // The not-begun tab reloads when shown again; it must come back empty, still filtered.
        orders.findViewById(R.id.text_check_order_not_begin).performClick();
        // Forcing the content status first means the wait below sees a fresh change to EMPTY from
        // the reload, not the EMPTY left over from before.
        status(0).showStatus(StatusType.CONTENT);
        TestServer.waitFor(() -> status(0).status == StatusType.EMPTY);
        // The screen's total still reads 1 after the detail result and the reload.
        assertEquals(1, orders.getTotal().intValue());
    }
}
