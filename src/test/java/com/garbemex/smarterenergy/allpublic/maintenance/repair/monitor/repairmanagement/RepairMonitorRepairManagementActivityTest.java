/*
 * Tests the monitor's repair order lists, normal and 95598, tab by tab and narrowed through the
 * filter screens. setUp grants fine location, signs in as the monitor and builds the main screen.
 * It waits for the session's custom module before clicking the emergency management card that
 * leads to the order screen. list and status read one tab fragment's list and its status layout.
 * filter goes through the title bar's filter screen and passes its result back to the order
 * screen. The 95598 test also checks that a tab already seen empty shows an order dispatched
 * later.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.filter.OrderListFilter95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.filter.OrderListFilterActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.RepairMonitorMainActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.detail95598.RepairMonitorRepairJobPendingDetail95598Activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.ids.AppSession;
import app.repair.monitor.order.RepairManagementMainFragment;
import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

/** G2: the monitor's repair orders, normal and 95598, by state and narrowed by the filter screens. */
@RunWith(RobolectricTestRunner.class)
public class RepairMonitorRepairManagementActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private RepairMonitorRepairManagementActivity orders;

    @Before
    public void setUp() {
        // The permission is granted on the application before any activity is built, so the
        // screens built afterwards find it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SignIn.as("monitor", "Monitor@123");
        RepairMonitorMainActivity main = Robolectric.buildActivity(RepairMonitorMainActivity.class).setup().get();
        // The card is clicked only once the session's custom module has loaded.
        TestServer.waitFor(() -> AppSession.getInstance().getCustomModule() != null);
        main.findViewById(R.id.card_emergency_management).performClick();
        orders = Steps.next(main, RepairMonitorRepairManagementActivity.class);
    }

    private static RecyclerView list(android.app.Fragment tab) {
        return tab.getView().findViewById(R.id.list_check_order_list);
    }

    private static StatusLayout status(android.app.Fragment tab) {
        return tab.getView().findViewById(R.id.layout_status_fragment_order_list);
    }

    /** Sets the filter on the screen the list's title bar starts and hands its answer back. */
    private void filter(Class<? extends Activity> screen, int check, int confirm) {
        orders.findViewById(R.id.image_title_bar_filter).performClick();
        ShadowActivity.IntentForResult started = shadowOf(orders).getNextStartedActivityForResult();
        // The title bar starts a different filter screen for the normal and the 95598 lists;
        // checking the class shows the right one opened.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // The filter screen is built from the captured intent, one option is checked, and confirm
        // sets its result intent.
        Activity filter = Robolectric.buildActivity(screen, started.intent).setup().get();
        filter.findViewById(check).performClick();
        filter.findViewById(confirm).performClick();
        // Handing that result back as RESULT_OK is what makes the order screen apply the filter to
        // its lists.
        shadowOf(orders).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    @Test
    public void theLevelFilterNarrowsTheNormalOrders() {
        android.app.Fragment pending = orders.fragmentNormal.fragments.get(0);
        // Before any filter, the pending tab lists one order, WX202506010001.
        TestServer.waitFor(() -> list(pending).getAdapter().getItemCount() == 1);
        assertEquals("WX202506010001", Rows.text(list(pending), 0, R.id.text_check_order_num));
        Steps.passTime(1);

        // Under the urgent filter the pending tab becomes empty, so that order is not urgent.
        filter(OrderListFilterActivity.class, R.id.order_list_filter_urgent, R.id.order_list_filter_confirm);
        TestServer.waitFor(() -> status(pending).status == StatusType.EMPTY);

        // With the same filter in force, the not-started tab still lists WX202506020002, so the
        // filter keeps that order.
        orders.fragmentNormal.pager.setCurrentItem(1);
        android.app.Fragment notStarted = orders.fragmentNormal.fragments.get(1);
        TestServer.waitFor(() -> list(notStarted).getAdapter().getItemCount() == 1);
        assertEquals("WX202506020002", Rows.text(list(notStarted), 0, R.id.text_check_order_num));
    }

    @Test
    public void aDispatched95598OrderShowsUnderTakenAfterThatTabWasSeen() {
        // Clicking the 95598 text switches to the 95598 lists; idling lets their fragments attach
        // before they are read.
        orders.findViewById(R.id.text_95598).performClick();
        Steps.idle();
        RepairManagementMainFragment grid = orders.fragment95598;
        android.app.Fragment dispatched = grid.fragments.get(0);
        android.app.Fragment taken = grid.fragments.get(1);
        TestServer.waitFor(() -> list(dispatched).getAdapter().getItemCount() == 1);
        // The taken tab is shown and found empty before the dispatch. That way the later check
        // proves a tab already loaded picks up the new order.
        grid.pager.setCurrentItem(1);
        TestServer.waitFor(() -> status(taken).status == StatusType.EMPTY);
        grid.pager.setCurrentItem(0);
        Steps.passTime(1);

        Rows.click(list(dispatched), 0);
        ShadowActivity.IntentForResult started = shadowOf(orders).getNextStartedActivityForResult();
        RepairMonitorRepairJobPendingDetail95598Activity detail = Robolectric
                .buildActivity(RepairMonitorRepairJobPendingDetail95598Activity.class, started.intent).setup().get();
        TestServer.waitFor(() -> detail.jobDetail != null);
        detail.repairPrincipalText.performClick();
        Dialog people = ShadowDialog.getLatestDialog();
        // The first person in the selection list becomes the one responsible for the repair.
        Rows.click(people.findViewById(R.id.list_item_select), 0);
        people.findViewById(R.id.text_confirm).performClick();
        detail.dispatchButton.performClick();
        String done = detail.getString(R.string.dispatch_success);
        // The success dialog is found by its dispatch_success text; its OK button closes it before
        // the result goes back.
        TestServer.waitFor(() -> Steps.dialogShowing(done) != null);
        Steps.dialogShowing(done).findViewById(R.id.button_dialog_ok).performClick();
        shadowOf(orders).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());

        grid.pager.setCurrentItem(1);
        // After the result is handed back, the taken tab, seen empty before, must list the
        // dispatched order.
        TestServer.waitFor(() -> list(taken).getAdapter().getItemCount() == 1);
    }

    @Test
    public void the95598FilterKeepsOnlyTheCheckedLevel() {
        // The 95598 switch must be visible for the monitor before it is clicked.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.text_95598).getVisibility());
        orders.findViewById(R.id.text_95598).performClick();
        Steps.idle();
        android.app.Fragment dispatched = orders.fragment95598.fragments.get(0);
        TestServer.waitFor(() -> list(dispatched).getAdapter().getItemCount() == 1);
        // Before filtering, the dispatched tab lists order 95598-2025060300017.
        assertEquals("95598-2025060300017", Rows.text(list(dispatched), 0, R.id.text_order_num));
        Steps.passTime(1);

        // Keeping only the ordinary level empties the dispatched tab, so that order has a
        // different level.
        filter(OrderListFilter95598Activity.class, R.id.order_list_filter_95598_ordinary,
                R.id.order_list_filter_95598_confirm);
        TestServer.waitFor(() -> status(dispatched).status == StatusType.EMPTY);
    }
}
