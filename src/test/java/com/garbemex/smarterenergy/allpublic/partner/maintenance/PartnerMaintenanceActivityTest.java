/*
 * Exercises the partner's patrol order list with the partner signed in by the rule. The first test
 * picks a project on the filter screen and hands the filter's result back to the list by hand. It
 * then opens a patrol from the under-way tab, returns from it, and checks that the not-begun tab
 * reloads still filtered. The second test opens an under-review patrol's detail and, from there,
 * its completed form.
 */
package com.garbemex.smarterenergy.allpublic.partner.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.filter.OrderListFilterActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.complete.MaintenanceFormCompleteActivity;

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
public class PartnerMaintenanceActivityTest {
    @Rule
    public final ServerRule server = new ServerRule().signedInAs("partner", "Partner@123");

    @Test
    public void returningFromAPatrolKeepsTheProjectFilter() {
        PartnerMaintenanceActivity patrols = Robolectric.buildActivity(PartnerMaintenanceActivity.class).setup().get();
        // Both views come from the first fragment, the not-begun tab. The status layout's status
        // field tells which state it is showing.
        RecyclerView notBegun = patrols.fragments.get(0).getView().findViewById(R.id.list_check_order_list);
        StatusLayout status = patrols.fragments.get(0).getView().findViewById(R.id.layout_status_fragment_order_list);
        TestServer.waitFor(() -> notBegun.getAdapter().getItemCount() == 1);
        // The refresh header closes after each load; a reload asked for before that is dropped.
        Steps.passTime(1);

        patrols.findViewById(R.id.image_title_bar_filter).performClick();
        // The filter screen is built from the very intent the list started, so it receives
        // whatever extras the list put in.
        ShadowActivity.IntentForResult started = shadowOf(patrols).getNextStartedActivityForResult();
        OrderListFilterActivity filter = Robolectric.buildActivity(OrderListFilterActivity.class, started.intent).setup().get();
        filter.findViewById(R.id.order_list_filter_project).performClick();
        // The project list loads in the background; the picker can only offer projects once it is
        // set.
        TestServer.waitFor(() -> filter.projects != null);
        // Loading must be over so that the latest dialog is the project picker.
        assertFalse(filter.isLoadingShowing());
        Dialog projects = ShadowDialog.getLatestDialog();
        Rows.click(projects.findViewById(R.id.list_item_select), 0);
        projects.findViewById(R.id.text_confirm).performClick();
        filter.findViewById(R.id.order_list_filter_confirm).performClick();
        // Robolectric does not pass results between activities by itself. receiveResult hands the
        // filter's result intent back to the list with RESULT_OK, against the original request
        // intent.
        shadowOf(patrols).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // In the stub data the chosen project has no not-begun patrols, so EMPTY shows the list
        // reloaded with the filter applied.
        TestServer.waitFor(() -> status.status == StatusType.EMPTY);
        Steps.passTime(1);

        patrols.findViewById(R.id.text_check_order_under_way).performClick();
        RecyclerView underWay = patrols.fragments.get(1).getView().findViewById(R.id.list_check_order_list);
        TestServer.waitFor(() -> underWay.getAdapter().getItemCount() == 1);
        Rows.click(underWay, 0);
        ShadowActivity.IntentForResult detail = shadowOf(patrols).getNextStartedActivityForResult();
        assertEquals(PartnerMaintenancePreDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        // The reply carries a job_id extra of 1 and RESULT_OK to the list.
        shadowOf(patrols).receiveResult(detail.intent, Activity.RESULT_OK, new Intent().putExtra("job_id", 1));

        // The not-begun tab reloads when shown again; it must come back empty, still filtered.
        patrols.findViewById(R.id.text_check_order_not_begin).performClick();
        // Forcing CONTENT first means the wait below can only pass on a fresh EMPTY from the
        // reload, not the one left from earlier.
        status.showStatus(StatusType.CONTENT);
        TestServer.waitFor(() -> status.status == StatusType.EMPTY);
        // The total the activity reports must still be 1 after the detail round trip.
        assertEquals(1, patrols.getTotal().intValue());
    }

    @Test
    public void aSubmittedPatrolOpensItsFormFromTheDetail() {
        PartnerMaintenanceActivity patrols = Robolectric.buildActivity(PartnerMaintenanceActivity.class).setup().get();
        patrols.findViewById(R.id.text_check_order_under_review).performClick();
        // Fragment 2 is the under-review tab that the click above shows.
        RecyclerView underReview = patrols.fragments.get(2).getView().findViewById(R.id.list_check_order_list);
        TestServer.waitFor(() -> underReview.getAdapter().getItemCount() == 1);
        Rows.click(underReview, 0);
        PartnerMaintenancePreDetailActivity detail = Steps.next(patrols, PartnerMaintenancePreDetailActivity.class);
        // The detail must have loaded its report before the view button is pressed.
        TestServer.waitFor(() -> detail.reportDetail != null);

        detail.findViewById(R.id.button_acton_view).performClick();
        MaintenanceFormCompleteActivity form = Steps.next(detail, MaintenanceFormCompleteActivity.class);
        RecyclerView parts = form.findViewById(R.id.recycler_report_form);
        // More than two rows are needed because rows 0 and 2 are read: row 0 is a group heading
        // and row 2 a content item, each with its own text view id.
        TestServer.waitFor(() -> parts.getAdapter().getItemCount() > 2);
        assertEquals("Safety tools", Rows.text(parts, 0, R.id.text_experience_group_device_name));
        assertEquals("Fire extinguishers in date", Rows.text(parts, 2, R.id.text_report_form_content_name));
    }
}
