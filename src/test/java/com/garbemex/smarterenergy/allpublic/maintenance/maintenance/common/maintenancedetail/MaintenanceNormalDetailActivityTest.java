/*
 * Opens a patrol order's detail as two different roles and checks what each role may do. The
 * patrol electrician reaches it through his orders tabs and starts the patrol. The inspection
 * monitor reaches it through his home list, where he can look at a patrol not started, return one
 * under review with a reason, pass it again, and view the submitted form. Both helpers click
 * through to the detail and return it only once reportDetail has loaded in the expected state
 * number. Steps that change an order are checked by reopening it from scratch and reading what the
 * server sends back.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.action.MaintenanceFormActionActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.complete.MaintenanceFormCompleteActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.electrician.MaintenanceElectricianMainActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.electrician.maintenanceorder.MaintenanceElectricianMaintenanceOrderActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.MaintenanceMonitorMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceNormalDetailActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * reportDetail is filled asynchronously, so a null check comes before reading the state.
     * intValue unboxes the state before the comparison.
     */
    private static MaintenanceNormalDetailActivity loaded(MaintenanceNormalDetailActivity detail, int state) {
        TestServer.waitFor(() -> detail.reportDetail != null && detail.reportDetail.getState().intValue() == state);
        return detail;
    }

    /**
     * The patrol electrician's first order (XJ202506050002) in this tab of his orders (0 not begun,
     * 1 under way), once the tab lists count orders.
     */
    private static MaintenanceNormalDetailActivity fromOrders(int tab, int count, int state) {
        MaintenanceElectricianMainActivity main = Robolectric.buildActivity(MaintenanceElectricianMainActivity.class)
                .setup().get();
        main.inspectionEntry.performClick();
        MaintenanceElectricianMaintenanceOrderActivity orders = Steps.next(main,
                MaintenanceElectricianMaintenanceOrderActivity.class);
        (tab == 0 ? orders.notBeginTab : orders.underWayTab).performClick();
        // The fragment index matches the tab number. The tab is clicked first so that its view
        // exists.
        RecyclerView list = orders.fragments.get(tab).getView().findViewById(R.id.list_check_order_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == count);
        Rows.click(list, 0);
        return loaded(Steps.next(orders, MaintenanceNormalDetailActivity.class), state);
    }

    /** The patrol monitor's open patrol in this row of his home list: XJ202506020004, XJ202506050002, XJ202506010001. */
    private static MaintenanceNormalDetailActivity fromHome(int row, int state) {
        MaintenanceMonitorMainActivity main = Robolectric.buildActivity(MaintenanceMonitorMainActivity.class).setup().get();
        RecyclerView open = main.findViewById(R.id.recycler_order_list);
        // The clock is moved on before polling so that the home list's first load gets going.
        Steps.passTime(1);
        // The monitor's home list holds three open patrols, in the row order given in the comment
        // above.
        TestServer.waitFor(() -> open.getAdapter().getItemCount() == 3);
        Rows.click(open, row);
        return loaded(Steps.next(main, MaintenanceNormalDetailActivity.class), state);
    }

    @Test
    public void clockingInStartsThePatrolAndOpensItsForm() {
        SignIn.as("patrol", "Patrol@123");
        // The not-begun tab lists one order, in state 0.
        MaintenanceNormalDetailActivity detail = fromOrders(0, 1, 0);
        detail.findViewById(R.id.button_repair_start).performClick();
        // Starting asks for confirmation, which its OK button gives.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_ok).performClick();

        // The form opens only after the server accepts the start, so the test polls for the
        // started intent.
        TestServer.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Steps.next(detail, MaintenanceFormActionActivity.class);
        // Reopened from the under-way tab, which now lists 2 orders, the same order shows state 1,
        // "In progress".
        assertEquals("In progress", fromOrders(1, 2, 1).reportDetail.getStateDesc());
    }

    @Test
    public void aMonitorOnlyLooksAtAPatrolNotStarted() {
        SignIn.as("inspector", "Inspect@123");
        // Row 1 is the patrol not yet begun. For the monitor it offers the view button and hides
        // start.
        MaintenanceNormalDetailActivity detail = fromHome(1, 0);
        assertTrue(detail.findViewById(R.id.button_acton_view).isShown());
        assertFalse(detail.findViewById(R.id.button_repair_start).isShown());
    }

    @Test
    public void aReturnedReviewGoesBackWithItsReason() {
        SignIn.as("inspector", "Inspect@123");
        // Row 0 is in state 2, where button_repair_start opens the review dialog.
        MaintenanceNormalDetailActivity detail = fromHome(0, 2);
        detail.findViewById(R.id.button_repair_start).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        // Choosing the back option and typing a reason sends the patrol back instead of passing
        // it.
        review.findViewById(R.id.radio_button_back).performClick();
        ((EditText) review.findViewById(R.id.edit_dialog_input)).setText("Gloves not tested");
        review.findViewById(R.id.button_dialog_ok).performClick();
        TestServer.waitFor(detail::isFinishing);

        // Reloaded from home, row 0 is now in state 4, "Returned", and the reason is stored as the
        // first check result.
        MaintenanceNormalDetailActivity returned = fromHome(0, 4);
        assertEquals("Returned", returned.reportDetail.getStateDesc());
        assertEquals("Gloves not tested", returned.reportDetail.getCheckResult().get(0).getCheckResult());

        // The returned patrol still offers the review, and a pass finishes it.
        returned.findViewById(R.id.button_repair_start).performClick();
        // OK without choosing the back option is the pass case.
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.button_dialog_ok).performClick();
        TestServer.waitFor(returned::isFinishing);
    }

    @Test
    public void checkLookShowsTheSubmittedFormPartByPart() {
        SignIn.as("inspector", "Inspect@123");
        MaintenanceNormalDetailActivity detail = fromHome(0, 2);
        // In state 2 the examine button is labelled check_look.
        Button checkLook = detail.findViewById(R.id.button_repair_examine);
        assertEquals(detail.getString(R.string.check_look), checkLook.getText().toString());
        checkLook.performClick();

        MaintenanceFormCompleteActivity form = Steps.next(detail, MaintenanceFormCompleteActivity.class);
        RecyclerView parts = form.findViewById(R.id.recycler_report_form);
        // Row 0 is a part header and the next rows are its items, so more than 2 rows means at
        // least two items have loaded.
        TestServer.waitFor(() -> parts.getAdapter().getItemCount() > 2);
        assertEquals("Safety tools", Rows.text(parts, 0, R.id.text_experience_group_device_name));
        assertEquals("Insulating gloves and boots tested", Rows.text(parts, 1, R.id.text_report_form_content_name));
        assertEquals("Fire extinguishers in date", Rows.text(parts, 2, R.id.text_report_form_content_name));
    }
}
