/*
 * Checks the inspector's repair detail and progress screens for an order that is already
 * completed. It also checks that a rating given on the progress screen is stored and comes back
 * read-only. detail() goes from the monitor home through the repair list to the first job's detail
 * and waits for its load. progress() opens the progress screen from that detail and waits until
 * the rating panel is visible. The rating test walks the whole path twice, so what it reads back
 * comes from fresh screens loading the order again, not from the screen that took the rating.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.RepairManagementActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.MaintenanceMonitorMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RepairProgressActivityTest {
    @Rule
    public final ServerRule server = new ServerRule().signedInAs("inspector", "Inspect@123");

    /** The patrol monitor taps his completed order WX202505260005 in the repair list his emergency card opens. */
    private static RepairDetailActivity detail() {
        MaintenanceMonitorMainActivity main = Robolectric.buildActivity(MaintenanceMonitorMainActivity.class).setup().get();
        main.findViewById(R.id.card_emergency_management).performClick();
        RepairManagementActivity list = Steps.next(main, RepairManagementActivity.class);
        RecyclerView jobs = list.findViewById(R.id.list_repair_management);
        // Gives the refresh layout's delayed first load time to start before waiting for the
        // single job.
        Steps.passTime(1);
        TestServer.waitFor(() -> jobs.getAdapter().getItemCount() == 1);
        Rows.click(jobs, 0);
        RepairDetailActivity detail = Steps.next(list, RepairDetailActivity.class);
        // The assertions on the detail's views depend on this load having returned.
        TestServer.waitFor(() -> detail.detailResponse != null);
        return detail;
    }

    /** Its progress, opened from the detail, once the rating panel shows. */
    private static RepairProgressActivity progress(RepairDetailActivity detail) {
        detail.findViewById(R.id.text_repair_detail_schedule).performClick();
        RepairProgressActivity progress = Steps.next(detail, RepairProgressActivity.class);
        View panel = progress.findViewById(R.id.layout_evaluate);
        // Waiting on the panel's visibility ties the helper's return to the moment the rating
        // views can be used.
        TestServer.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        return progress;
    }

    @Test
    public void theReporterFollowsTheirOrderFromTheList() {
        RepairDetailActivity detail = detail();
        RecyclerView content = detail.findViewById(R.id.recycler_customer_center_content);
        assertEquals("Cold store door heater circuit keeps tripping", Rows.text(content, 0, R.id.text_repair_item_name));
        assertEquals("Completed", ((TextView) detail.findViewById(R.id.text_repair_detail_state)).getText().toString());

        RepairProgressActivity progress = progress(detail);
        assertEquals("Completed", ((TextView) progress.findViewById(R.id.text_repair_schedule_state)).getText().toString());
        assertEquals(View.VISIBLE, progress.findViewById(R.id.button_evaluation).getVisibility());
    }

    @Test
    public void aRatingIsKeptWithTheCompletedOrder() {
        RepairProgressActivity progress = progress(detail());
        ((RatingBar) progress.findViewById(R.id.rating_repair_evaluation)).setRating(4);
        ((EditText) progress.findViewById(R.id.edit_repair_schedule_evaluate)).setText("Quick and tidy");
        progress.findViewById(R.id.button_evaluation).performClick();
        // The screen finishes once the rating has been accepted, so the second walk reads an order
        // that already holds it.
        TestServer.waitFor(progress::isFinishing);

        RepairProgressActivity rated = progress(detail());
        EditText evaluation = rated.findViewById(R.id.edit_repair_schedule_evaluate);
        assertEquals("Quick and tidy", evaluation.getText().toString());
        // The comment box of an order that already has a rating comes back disabled.
        assertFalse(evaluation.isEnabled());
        // A delta of 0 compares the whole-star rating exactly.
        assertEquals(4f, ((RatingBar) rated.findViewById(R.id.rating_repair_evaluation)).getRating(), 0f);
    }
}
