/*
 * Checks that a monitor dispatching a pending order gives it a principal and a repairer. The
 * pending detail, in state 0, opens the dispatch screen. Once that screen's lists load, pickFirst
 * takes the first entry of each of two pickers, and the dispatch is submitted. An in-progress
 * detail built for the same job in state 1 then shows the chosen repairer and the state the server
 * reports.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.normal.RepairMonitorRepairJobDoingDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.normal.RepairMonitorRepairJobPendingDetailActivity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RepairMonitorRepairJobDispatchActivityTest {
    @Rule
    public final ServerRule server = new ServerRule().signedInAs("monitor", "Monitor@123");

    /** Order WX202506010001 of data.json as the monitor's list hands it over. */
    private static RepairTaskListResponse.RepairTaskItem order(int state) {
        // Returns the bare item rather than an intent; each caller wraps it under task_job itself.
        RepairTaskListResponse.RepairTaskItem item = new RepairTaskListResponse.RepairTaskItem();
        item.setJobId(1);
        item.setWorkNumber("WX202506010001");
        item.setState(state);
        return item;
    }

    /**
     * Opens the picker behind a frame, clicks its first row and confirms. It reads the newest
     * dialog, so the click must have opened one.
     */
    private static void pickFirst(Activity screen, int frame) {
        screen.findViewById(frame).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Rows.click(dialog.findViewById(R.id.list_item_select), 0);
        dialog.findViewById(R.id.text_confirm).performClick();
    }

    @Test
    public void dispatchingGivesThePendingOrderItsRepairer() {
        RepairMonitorRepairJobPendingDetailActivity pending = Robolectric.buildActivity(
                RepairMonitorRepairJobPendingDetailActivity.class,
                new Intent().putExtra("task_job", order(0))).setup().get();
        TestServer.waitFor(() -> pending.jobDetail != null);
        pending.findViewById(R.id.button_repair_job_dispatch).performClick();
        RepairMonitorRepairJobDispatchActivity dispatch = Steps.next(pending, RepairMonitorRepairJobDispatchActivity.class);
        // Reads driverList by name through ReflectionHelpers; once it is set, the pickers have
        // rows to choose from.
        TestServer.waitFor(() -> ReflectionHelpers.getField(dispatch, "driverList") != null);

        // The principal is picked before the repairer, each from its own picker.
        pickFirst(dispatch, R.id.frame_repair_principal);
        pickFirst(dispatch, R.id.frame_repair_user);
        dispatch.findViewById(R.id.button_repair_dispatch).performClick();
        TestServer.waitFor(dispatch::isFinishing);
        // The dispatch screen reports success through its result code.
        assertEquals(Activity.RESULT_OK, shadowOf(dispatch).getResultCode());

        RepairMonitorRepairJobDoingDetailActivity doing = Robolectric.buildActivity(
                RepairMonitorRepairJobDoingDetailActivity.class,
                new Intent().putExtra("task_job", order(1))).setup().get();
        TestServer.waitFor(() -> doing.jobDetail != null);
        // The repairer shown comes from the job detail loaded again after the dispatch.
        assertEquals("He Qiang", ((TextView) doing.findViewById(R.id.text_repair_job_detail_repair_user)).getText().toString());
        assertEquals(1, doing.jobDetail.getState().intValue());
    }
}
