/*
 * Works on the report form of one patrol order as the patrol electrician, whom the rule signs in.
 * The form helper goes from the orders tab to the order's detail and opens the form with the
 * chosen detail button. The first test marks the first item abnormal and submits, then reopens the
 * order from the awaiting-review tab and sees the mark read back. The second test adds a defect
 * through the form's dialog and checks the content and level that were saved into the first part's
 * list of defects.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail.MaintenanceNormalDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.electrician.MaintenanceElectricianMainActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.electrician.maintenanceorder.MaintenanceElectricianMaintenanceOrderActivity;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolBugEntity;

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
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceFormActionActivityTest {
    @Rule
    public final ServerRule server = new ServerRule().signedInAs("patrol", "Patrol@123");

    /**
     * The form of patrol XJ202506010001 of data.json, the last of the orders in this tab of the
     * patrol electrician's orders (1 in progress, 2 awaiting review), continued from its detail.
     */
    private static MaintenanceFormActionActivity form(int tab, int orders, int button) {
        MaintenanceElectricianMainActivity main = Robolectric.buildActivity(MaintenanceElectricianMainActivity.class)
                .setup().get();
        main.inspectionEntry.performClick();
        MaintenanceElectricianMaintenanceOrderActivity screen = Steps.next(main,
                MaintenanceElectricianMaintenanceOrderActivity.class);
        (tab == 1 ? screen.underWayTab : screen.underReviewTab).performClick();
        RecyclerView list = screen.fragments.get(tab).getView().findViewById(R.id.list_check_order_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == orders);
        // The patrol is the last row, so the index is orders - 1. With 1 order that is row 0, and
        // with 2 orders it is row 1.
        Rows.click(list, orders - 1);
        MaintenanceNormalDetailActivity detail = Steps.next(screen, MaintenanceNormalDetailActivity.class);
        TestServer.waitFor(() -> detail.reportDetail != null);
        // The detail button to use depends on the order's state: the view button while in
        // progress, the start button under review.
        detail.findViewById(button).performClick();
        return Steps.next(detail, MaintenanceFormActionActivity.class);
    }

    /** The first checked item of the form (row 1, under its part's header), once loaded. */
    private static View firstItem(MaintenanceFormActionActivity screen) {
        // getGroups is null until the form has loaded.
        TestServer.waitFor(() -> screen.reportAdapter.getGroups() != null);
        // Row 0 is the header of the first part, so its first item is row 1.
        return Rows.row(screen.findViewById(R.id.recycler_report_form), 1);
    }

    @Test
    public void aSubmittedReportReadsBackFromTheServer() {
        MaintenanceFormActionActivity screen = form(1, 1, R.id.button_acton_view);
        // The abnormal control of the first item marks it abnormal, and the reopened form shows
        // this as the selected state.
        firstItem(screen).findViewById(R.id.linear_abnormal_parent).performClick();
        screen.findViewById(R.id.button_submit_audit).performClick();
        // Submitting for review finishes the form with RESULT_OK once the server accepts it.
        TestServer.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // After submission the order is the second of 2 orders in the awaiting-review tab, and it
        // is opened with the start button.
        MaintenanceFormActionActivity again = form(2, 2, R.id.button_repair_start);
        View item = firstItem(again);
        assertTrue(item.findViewById(R.id.linear_abnormal_parent).isSelected());
    }

    @Test
    public void aDefectIsSavedWithTheLevelChosenInItsDialog() {
        MaintenanceFormActionActivity screen = form(1, 1, R.id.button_acton_view);
        firstItem(screen);
        RecyclerView list = screen.findViewById(R.id.recycler_report_form);
        int actions = 0;
        // Finds the first row of view type 4, the row that carries the add-defect link.
        while (screen.reportAdapter.getItemViewType(actions) != 4) {
            actions++;
        }
        Rows.click(list, actions, R.id.text_add_bug);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_dialog_bug_device_input)).setText("1# Transformer");
        ((EditText) dialog.findViewById(R.id.edit_dialog_bug_desc_input)).setText("Oil leak at the valve");
        // The serious option is the choice that the saved level 2 below reflects.
        dialog.findViewById(R.id.radio_button_serious).performClick();
        dialog.findViewById(R.id.button_dialog_ok).performClick();

        List<ReportFormGroup> groups = screen.reportAdapter.getGroups();
        // The defect is added to the first part's list of defects asynchronously, so the test
        // polls until it appears.
        TestServer.waitFor(() -> groups.get(0).getBugs() != null && !groups.get(0).getBugs().isEmpty());
        PatrolBugEntity bug = groups.get(0).getBugs().get(0);
        assertEquals("Oil leak at the valve", bug.getBugContent());
        assertEquals(2, bug.getLevel().intValue());
    }
}
