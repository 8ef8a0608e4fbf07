package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
