/*
 * Tests the review of a repair order after the electrician has finished it: the monitor returning
 * it with a reason, the partner accepting it, and the partner's accept refused because the monitor
 * reviewed it first. setUp signs in as the electrician and moves order WX202506020002 through
 * states 1 and 2. It does this by building the electrician's detail screen from an order intent
 * and pressing each state's action button. order builds that intent for any state, and tab opens
 * one page of the monitor's normal order list and waits for its single row. Activities started for
 * a result are built by hand from the captured intent, and their results go back through
 * receiveResult.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.normal.RepairElectricianRepairOrderDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.RepairMonitorRepairManagementActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.normal.RepairMonitorRepairJobDoingDetailActivity;
import com.garbemex.smarterenergy.allpublic.partner.repair.detail.normal.RepairPartnerRepairJobDoingDetailActivity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;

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

/** G6: reviewing an order the electrician finished: returned with a reason, or accepted. */
@RunWith(RobolectricTestRunner.class)
public class RepairJobBackDetailActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // The electrician clocks in on order WX202506020002 and finishes it, so it awaits review.
        SignIn.as("electrician", "Electric@123");
        // Each pass waits for jobDetail before pressing, since the buttons act on the loaded
        // order, and for isFinishing, so the server has stored one state before the next pass
        // starts.
        for (int state = 1; state <= 2; state++) {
            RepairElectricianRepairOrderDetailActivity detail = Robolectric.buildActivity(
                    RepairElectricianRepairOrderDetailActivity.class, order(state)).setup().get();
            TestServer.waitFor(() -> detail.jobDetail != null);
            detail.findViewById(state == 1 ? R.id.button_repair_job_detail_action
                    : R.id.button_repair_job_detail_action2).performClick();
            TestServer.waitFor(detail::isFinishing);
        }
    }

    /**
     * The task item carries job id 2 and the work number under the "task_job" extra; only the
     * state differs between calls.
     */
    private static Intent order(int state) {
        RepairTaskListResponse.RepairTaskItem item = new RepairTaskListResponse.RepairTaskItem();
        item.setJobId(2);
        item.setWorkNumber("WX202506020002");
        item.setState(state);
        return new Intent().putExtra("task_job", item);
    }

    private static RecyclerView tab(RepairMonitorRepairManagementActivity orders, int position) {
        // The page is selected before its list is read. The wait for exactly one row expects the
        // single order to be the only one in that state.
        orders.fragmentNormal.pager.setCurrentItem(position);
        RecyclerView list = orders.fragmentNormal.fragments.get(position).getView().findViewById(R.id.list_check_order_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    @Test
    public void theMonitorReturnsAnOrderWithTheReason() {
        SignIn.as("monitor", "Monitor@123");
        RepairMonitorRepairManagementActivity orders = Robolectric.buildActivity(RepairMonitorRepairManagementActivity.class).setup().get();
        // Page 3 is where the finished order waits for review; clicking it starts the review
        // screen for a result.
        Rows.click(tab(orders, 3), 0);
        ShadowActivity.IntentForResult started = shadowOf(orders).getNextStartedActivityForResult();
        RepairJobBackDetailActivity review = Robolectric.buildActivity(RepairJobBackDetailActivity.class, started.intent).setup().get();
        TestServer.waitFor(() -> review.detail != null);
        // For an order awaiting review the audit button shows and the submit button stays hidden.
        assertTrue(review.auditButton.isShown());
        assertFalse(review.submitButton.isShown());

        review.auditButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The back radio chooses a return, and the text typed into the input is the reason the
        // returned order must carry.
        dialog.findViewById(R.id.radio_button_back).performClick();
        ((EditText) dialog.findViewById(R.id.edit_dialog_input)).setText("Bearing still noisy");
        dialog.findViewById(R.id.button_dialog_ok).performClick();
        TestServer.waitFor(review::isFinishing);
        // The review screen's own result code and intent go back to the list screen, as the
        // platform would deliver them.
        shadowOf(orders).receiveResult(started.intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());

        // The order now lists as returned; its detail carries the reason.
        Rows.click(tab(orders, 4), 0);
        RepairJobBackDetailActivity returned = Robolectric.buildActivity(RepairJobBackDetailActivity.class,
                shadowOf(orders).getNextStartedActivityForResult().intent).setup().get();
        TestServer.waitFor(() -> returned.detail != null);
        // The reason comes back as the first entry of the detail's check results.
        assertEquals("Returned", returned.detail.getStateDesc());
        assertEquals("Bearing still noisy", returned.detail.getCheckResult().get(0).getCheckResult());
    }

    @Test
    public void thePartnerAcceptsAReviewedOrder() {
        SignIn.as("partner", "Partner@123");
        RepairPartnerRepairJobDoingDetailActivity review = Robolectric.buildActivity(
                RepairPartnerRepairJobDoingDetailActivity.class, order(3)).setup().get();
        TestServer.waitFor(() -> review.detailResponse != null);
        assertTrue(review.findViewById(R.id.button_repair_job_audit_confirm).isShown());
        review.findViewById(R.id.button_repair_job_audit_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_ok).performClick();
        TestServer.waitFor(review::isFinishing);
        // job_state 4 is the accepted state; -1 as the default makes a missing extra fail the
        // check.
        assertEquals(4, shadowOf(review).getResultIntent().getIntExtra("job_state", -1));

        // Opening the order again as state 4 shows the server's stored result: state "Completed"
        // with an "Accepted" check result.
        RepairPartnerRepairJobDoingDetailActivity accepted = Robolectric.buildActivity(
                RepairPartnerRepairJobDoingDetailActivity.class, order(4)).setup().get();
        TestServer.waitFor(() -> accepted.detailResponse != null);
        assertEquals("Completed", accepted.detailResponse.getStateDesc());
        assertEquals("Accepted", accepted.detailResponse.getCheckResult().get(0).getCheckResult());
    }

    @Test
    public void anOrderReviewedMeanwhileShowsTheServersRefusal() {
        SignIn.as("partner", "Partner@123");
        RepairPartnerRepairJobDoingDetailActivity partner = Robolectric.buildActivity(
                RepairPartnerRepairJobDoingDetailActivity.class, order(3)).setup().get();
        TestServer.waitFor(() -> partner.detailResponse != null);

        // The second sign-in changes the session while the partner's screen stays open with the
        // old, already loaded detail.
        SignIn.as("monitor", "Monitor@123");
        RepairMonitorRepairJobDoingDetailActivity monitor = Robolectric.buildActivity(
                RepairMonitorRepairJobDoingDetailActivity.class, order(3)).setup().get();
        TestServer.waitFor(() -> monitor.jobDetail != null);
        monitor.auditConfirmButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radio_button_pass).performClick();
        dialog.findViewById(R.id.button_dialog_ok).performClick();
        TestServer.waitFor(monitor::isFinishing);

        // The partner now confirms an order the monitor has already passed. The server's refusal
        // text must appear and the screen must stay open.
        partner.findViewById(R.id.button_repair_job_audit_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_ok).performClick();
        TestServer.waitFor(() -> Steps.shows(partner, "Order WX202506020002 is completed; it cannot be audited now"));
        assertFalse(partner.isFinishing());
    }
}
