package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolBugEntity;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.patrol.report.form.adapter.ReportFormGroup;

import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceFormActionActivityTest {
    @Rule
    public final ServerRule server = new ServerRule().signedInAs("electrician", "Electric@123");

    /** Patrol XJ202506010001 of data.json, in progress, as the order list hands it over. */
    private static Intent form() {
        PatrolTaskListResponse.PatrolTaskItem task = new PatrolTaskListResponse.PatrolTaskItem();
        task.setJobId(1);
        task.setWorkNumber("XJ202506010001");
        task.setState(1);
        task.setFactoryId(1);
        task.setFactoryName("Shenzhen Precision Plastics Co., Ltd.");
        return new Intent().putExtra("JobId", task).putExtra("chooseOption", true);
    }

    /** The first checked item of the form (row 1, under its part's header), once loaded. */
    private static View firstItem(MaintenanceFormActionActivity screen) {
        TestServer.waitFor(() -> screen.reportAdapter.getGroups() != null);
        return Rows.row(screen.findViewById(R.id.recycler_report_form), 1);
    }

    @Test
    public void aSubmittedReportReadsBackFromTheServer() {
        MaintenanceFormActionActivity screen = Robolectric.buildActivity(MaintenanceFormActionActivity.class,
                form()).setup().get();
        firstItem(screen).findViewById(R.id.linear_abnormal_parent).performClick();
        screen.findViewById(R.id.button_submit_audit).performClick();
        TestServer.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        MaintenanceFormActionActivity again = Robolectric.buildActivity(MaintenanceFormActionActivity.class,
                form()).setup().get();
        View item = firstItem(again);
        assertTrue(item.findViewById(R.id.linear_abnormal_parent).isSelected());
    }

    @Test
    public void aDefectIsSavedWithTheLevelChosenInItsDialog() {
        MaintenanceFormActionActivity screen = Robolectric.buildActivity(MaintenanceFormActionActivity.class,
                form()).setup().get();
        firstItem(screen);
        RecyclerView list = screen.findViewById(R.id.recycler_report_form);
        int actions = 0;
        while (screen.reportAdapter.getItemViewType(actions) != 4) {
            actions++;
        }
        Rows.click(list, actions, R.id.text_add_bug);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_dialog_bug_device_input)).setText("1# Transformer");
        ((EditText) dialog.findViewById(R.id.edit_dialog_bug_desc_input)).setText("Oil leak at the valve");
        dialog.findViewById(R.id.radio_button_serious).performClick();
        dialog.findViewById(R.id.button_dialog_ok).performClick();

        List<ReportFormGroup> groups = screen.reportAdapter.getGroups();
        TestServer.waitFor(() -> groups.get(0).getBugs() != null && !groups.get(0).getBugs().isEmpty());
        PatrolBugEntity bug = groups.get(0).getBugs().get(0);
        assertEquals("Oil leak at the valve", bug.getBugContent());
        assertEquals(2, bug.getLevel().intValue());
    }
}
