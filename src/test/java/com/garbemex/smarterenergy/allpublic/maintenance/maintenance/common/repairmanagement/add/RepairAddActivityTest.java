/*
 * Walks a signed-in inspector from the monitor home to the repair list and on to the add screen.
 * It files a repair with a contact, a content text and the first project, then checks that the new
 * job heads the list once the add screen's result is handed back. The list starts the add screen
 * for a result, so the test builds that screen by hand from the same intent. The list reloads only
 * when receiveResult passes the add screen's result back. Each wait holds the next step until the
 * load it needs has finished.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.RepairManagementActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.MaintenanceMonitorMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RepairAddActivityTest {
    @Rule
    public final ServerRule server = new ServerRule().signedInAs("inspector", "Inspect@123");

    @Test
    public void aReportedRepairShowsInTheRepairList() {
        MaintenanceMonitorMainActivity main = Robolectric.buildActivity(MaintenanceMonitorMainActivity.class).setup().get();
        main.findViewById(R.id.card_emergency_management).performClick();
        RepairManagementActivity list = Steps.next(main, RepairManagementActivity.class);
        RecyclerView jobs = list.findViewById(R.id.list_repair_management);
        // The refresh layout starts the first load after a short delay of its own, and its header
        // closes after the load; a reload asked for before that is dropped.
        Steps.passTime(1);
        // One job exists before the add, so a later count of 2 shows exactly one job was added.
        TestServer.waitFor(() -> jobs.getAdapter().getItemCount() == 1);
        // Lets the first load's refresh header close, so the reload that the returned result asks
        // for is not dropped.
        Steps.passTime(1);
        list.findViewById(R.id.image_title_bar_add).performClick();
        // The intent is taken from the shadow because the add screen is started for a result; the
        // same intent routes the result back later.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        RepairAddActivity add = Robolectric.buildActivity(RepairAddActivity.class, started.intent).setup().get();
        // The project dialog opened below needs this list loaded to have rows to pick.
        TestServer.waitFor(() -> add.projectList != null);

        ((EditText) add.findViewById(R.id.edit_repair_add_contact_way)).setText("13700000009");
        ((EditText) add.findViewById(R.id.edit_content)).setText("Socket in workshop 2 is burnt");
        add.findViewById(R.id.frame_repair_project).performClick();
        Dialog projects = ShadowDialog.getLatestDialog();
        Rows.click(projects.findViewById(R.id.list_item_select), 0);
        projects.findViewById(R.id.text_confirm).performClick();
        add.findViewById(R.id.button_repair_add_project_submit).performClick();
        // The add screen finishes only after the submit has gone through, so its result intent is
        // ready to hand back.
        TestServer.waitFor(add::isFinishing);

        // The two activities were built separately, so the list sees the add screen's result only
        // when it is passed back here.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        TestServer.waitFor(() -> jobs.getAdapter().getItemCount() == 2);
        // The new repair is expected at row 0, ahead of the job that was already there.
        assertEquals("Socket in workshop 2 is burnt", Rows.text(jobs, 0, R.id.text_repair_management_content));
    }
}
