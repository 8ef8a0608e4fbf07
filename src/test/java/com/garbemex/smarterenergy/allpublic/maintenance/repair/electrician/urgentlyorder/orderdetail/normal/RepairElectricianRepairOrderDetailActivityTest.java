/*
 * Tests the electrician's detail screen for a normal repair order. open builds the screen from an
 * order intent and waits for its detail load; order makes that intent in a chosen state. Clocking
 * in from state 1 leads to the record editor and then a fresh detail that the server reports in
 * state 2. Asking to finish an order the server still holds as dispatched is refused, even though
 * the intent says state 2, and the screen stays open.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.common.RepairJobRepairRecordEditActivity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.ServerRule;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RepairElectricianRepairOrderDetailActivityTest {
    @Rule
    public final ServerRule server = new ServerRule().signedInAs("electrician", "Electric@123");

    /** Order WX202506020002 of data.json (dispatched to the electrician) as a list shows it in state. */
    private static RepairElectricianRepairOrderDetailActivity open(Intent intent) {
        RepairElectricianRepairOrderDetailActivity screen = Robolectric.buildActivity(
                RepairElectricianRepairOrderDetailActivity.class, intent).setup().get();
        TestServer.waitFor(() -> screen.jobDetail != null);
        return screen;
    }

    private static Intent order(int state) {
        RepairTaskListResponse.RepairTaskItem item = new RepairTaskListResponse.RepairTaskItem();
        item.setJobId(2);
        item.setWorkNumber("WX202506020002");
        item.setState(state);
        return new Intent().putExtra("task_job", item);
    }

    @Test
    public void clockingInStartsTheRepair() {
        RepairElectricianRepairOrderDetailActivity detail = open(order(1));
        detail.findViewById(R.id.button_repair_job_detail_action).performClick();
        // The screen finishes only after the clock-in has been accepted.
        TestServer.waitFor(detail::isFinishing);

        // Clocking in starts two screens in turn, the record editor and then a fresh detail; each
        // Steps.next takes the next of them.
        Steps.next(detail, RepairJobRepairRecordEditActivity.class);
        RepairElectricianRepairOrderDetailActivity inRepair = Steps.next(detail, RepairElectricianRepairOrderDetailActivity.class);
        TestServer.waitFor(() -> inRepair.jobDetail != null);
        // The fresh detail reads state 2 and its text from the server after the clock-in.
        assertEquals(2, inRepair.jobDetail.getState().intValue());
        assertEquals("In repair", inRepair.jobDetail.getStateDesc());
    }

    @Test
    public void finishingBeforeArrivalShowsTheServersRefusal() {
        RepairElectricianRepairOrderDetailActivity detail = open(order(2));
        detail.findViewById(R.id.button_repair_job_detail_action2).performClick();
        // The refusal text comes from the server; the intent's state 2 does not change what the
        // server holds.
        String refusal = "Order WX202506020002 is dispatched; it cannot be finished now";
        TestServer.waitFor(() -> Steps.shows(detail, refusal));
        // A refused finish leaves the detail open.
        assertFalse(detail.isFinishing());
    }
}
