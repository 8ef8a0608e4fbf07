package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.action.MaintenanceFormActionActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.complete.MaintenanceFormCompleteActivity;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;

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

    /** A patrol of data.json as the order list hands it over. */
    private static MaintenanceNormalDetailActivity open(int jobId, String workNumber, int state, boolean electrician) {
        PatrolTaskListResponse.PatrolTaskItem task = new PatrolTaskListResponse.PatrolTaskItem();
        task.setJobId(jobId);
        task.setWorkNumber(workNumber);
        task.setState(state);
        task.setFactoryId(2);
        Intent intent = new Intent().putExtra("task", task).putExtra("electrician", electrician);
        MaintenanceNormalDetailActivity detail = Robolectric.buildActivity(MaintenanceNormalDetailActivity.class,
                intent).setup().get();
        TestServer.waitFor(() -> detail.reportDetail != null && detail.reportDetail.getState().intValue() == state);
        return detail;
    }

    @Test
    public void clockingInStartsThePatrolAndOpensItsForm() {
        SignIn.as("electrician", "Electric@123");
        MaintenanceNormalDetailActivity detail = open(2, "XJ202506050002", 0, true);
        detail.findViewById(R.id.button_repair_start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_ok).performClick();

        TestServer.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Steps.next(detail, MaintenanceFormActionActivity.class);
        assertEquals("In progress", open(2, "XJ202506050002", 1, true).reportDetail.getStateDesc());
    }

    @Test
    public void aMonitorOnlyLooksAtAPatrolNotStarted() {
        SignIn.as("monitor", "Monitor@123");
        MaintenanceNormalDetailActivity detail = open(2, "XJ202506050002", 0, false);
        assertTrue(detail.findViewById(R.id.button_acton_view).isShown());
        assertFalse(detail.findViewById(R.id.button_repair_start).isShown());
    }

    @Test
    public void aReturnedReviewGoesBackWithItsReason() {
        SignIn.as("monitor", "Monitor@123");
        MaintenanceNormalDetailActivity detail = open(4, "XJ202506020004", 2, false);
        detail.findViewById(R.id.button_repair_start).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        review.findViewById(R.id.radio_button_back).performClick();
        ((EditText) review.findViewById(R.id.edit_dialog_input)).setText("Gloves not tested");
        review.findViewById(R.id.button_dialog_ok).performClick();
        TestServer.waitFor(detail::isFinishing);

        MaintenanceNormalDetailActivity returned = open(4, "XJ202506020004", 4, false);
        assertEquals("Returned", returned.reportDetail.getStateDesc());
        assertEquals("Gloves not tested", returned.reportDetail.getCheckResult().get(0).getCheckResult());
    }

    @Test
    public void checkLookShowsTheSubmittedFormPartByPart() {
        SignIn.as("monitor", "Monitor@123");
        MaintenanceNormalDetailActivity detail = open(4, "XJ202506020004", 2, false);
        Button checkLook = detail.findViewById(R.id.button_repair_examine);
        assertEquals(detail.getString(R.string.check_look), checkLook.getText().toString());
        checkLook.performClick();

        MaintenanceFormCompleteActivity form = Steps.next(detail, MaintenanceFormCompleteActivity.class);
        RecyclerView parts = form.findViewById(R.id.recycler_report_form);
        TestServer.waitFor(() -> parts.getAdapter().getItemCount() > 2);
        assertEquals("Safety tools", Rows.text(parts, 0, R.id.text_experience_group_device_name));
        assertEquals("Insulating gloves and boots tested", Rows.text(parts, 1, R.id.text_report_form_content_name));
        assertEquals("Fire extinguishers in date", Rows.text(parts, 2, R.id.text_report_form_content_name));
    }
}
