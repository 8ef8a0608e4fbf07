/*
 * Follows a repair order from the electrician's record editor to the monitor's view of it. order
 * builds the list item that a list would hand over in a chosen state, and sign draws one stroke on
 * the signature pad. The test clocks in from the detail screen, adds one record through the input
 * dialog and signs. It then switches to the monitor and checks that the in-progress detail shows
 * the signature URL the editor got and that the record screen lists both the record and the
 * signature. The intent's state differs by screen: 1 for the electrician's detail and 2 for the
 * monitor's in-progress detail.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.sign.SignActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.normal.RepairElectricianRepairOrderDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.normal.RepairMonitorRepairJobDoingDetailActivity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;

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

/** G5: the electrician's repair records and the customer's signature, as the monitor then sees them. */
@RunWith(RobolectricTestRunner.class)
public class RepairJobRepairRecordEditActivityTest {
    @Rule
    public final ServerRule server = new ServerRule().signedInAs("electrician", "Electric@123");

    /** Order WX202506020002 of data.json as a list hands it over in this state. */
    private static Intent order(int state) {
        // Only the job id, work number and state are set; the waits on jobDetail show that the
        // screens load the full order themselves.
        RepairTaskListResponse.RepairTaskItem item = new RepairTaskListResponse.RepairTaskItem();
        item.setJobId(2);
        item.setWorkNumber("WX202506020002");
        item.setState(state);
        return new Intent().putExtra("task_job", item);
    }

    /** Draws a stroke on the signature pad and confirms it. */
    private static void sign(SignActivity pad) {
        View draw = pad.findViewById(R.id.draw);
        // The pad is measured and laid out by hand at 600 by 300, so the touch points below fall
        // inside its bounds.
        draw.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        draw.layout(0, 0, 600, 300);
        // All three events share one timestamp; only their positions trace the stroke, from
        // (40,40) through (200,160) to (320,180).
        long t = SystemClock.uptimeMillis();
        draw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        draw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 160, 0));
        draw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 320, 180, 0));
        pad.findViewById(R.id.button_ok).performClick();
    }

    @Test
    public void theRecordAndSignatureReachTheMonitor() {
        // Clocking in on site opens the record editor.
        RepairElectricianRepairOrderDetailActivity detail = Robolectric.buildActivity(
                RepairElectricianRepairOrderDetailActivity.class, order(1)).setup().get();
        TestServer.waitFor(() -> detail.jobDetail != null);
        detail.findViewById(R.id.button_repair_job_detail_action).performClick();
        // Clocking in finishes this screen and starts the record editor, which Steps.next then
        // picks up.
        TestServer.waitFor(detail::isFinishing);
        RepairJobRepairRecordEditActivity records = Steps.next(detail, RepairJobRepairRecordEditActivity.class);

        records.findViewById(R.id.button_repair).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edit_dialog_input)).setText("Replaced the fan motor bearing");
        add.findViewById(R.id.button_dialog_ok).performClick();
        // The record count reaching 1 marks the end of the save.
        TestServer.waitFor(() -> records.recordAdapter.getItemCount() == 1);

        records.findViewById(R.id.button_sign).performClick();
        ShadowActivity.IntentForResult started = shadowOf(records).getNextStartedActivityForResult();
        SignActivity pad = Robolectric.buildActivity(SignActivity.class, started.intent).setup().get();
        sign(pad);
        // The pad's result is handed back by hand, and the editor sets signImage once it has dealt
        // with the signature.
        shadowOf(records).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        TestServer.waitFor(() -> records.signImage != null);

        // The records and signature written as the electrician must stay on the server for the
        // monitor within the same test.
        SignIn.as("monitor", "Monitor@123");
        RepairMonitorRepairJobDoingDetailActivity doing = Robolectric.buildActivity(
                RepairMonitorRepairJobDoingDetailActivity.class, order(2)).setup().get();
        TestServer.waitFor(() -> doing.jobDetail != null);
        // The image layout showing means the monitor's detail has a signature to display.
        assertTrue(doing.imageLayout.isShown());
        // The URL the monitor's detail reports must equal the original URL of the image the editor
        // got, which ties both roles to one upload.
        assertEquals(records.signImage.getOrigImageUrl(), doing.jobDetail.getJobSignUrl());
        doing.findViewById(R.id.button_repair_job_record2).performClick();
        RepairJobRepairRecordActivity view = Steps.next(doing, RepairJobRepairRecordActivity.class);
        RecyclerView list = view.findViewById(R.id.recycler_repair_record);
        // Gives the record list's delayed first load time to start.
        Steps.passTime(1);
        // The record, then the signature.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Row 0 is the text record, and the signature row follows it.
        assertEquals("Replaced the fan motor bearing", Rows.text(list, 0, R.id.text_repair_item_name));
    }
}
