package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.maintenancemanagement.MaintenanceMonitorMaintenanceManagementActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.Steps;
import testsupport.TestServer;

/** E1: the patrol monitor's home lists his open patrols and leads to all of them by state. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceMonitorMainActivityTest {
    @Rule
    public final ServerRule server = new ServerRule().signedInAs("inspector", "Inspect@123");

    @Test
    public void theHomeListsTheOpenPatrols() {
        // The inspector signed in by the rule acts as the patrol monitor here.
        MaintenanceMonitorMainActivity main = Robolectric.buildActivity(MaintenanceMonitorMainActivity.class).setup().get();
        RecyclerView open = main.findViewById(R.id.recycler_order_list);
        // The refresh layout starts the first load after a short delay of its own. The finished
        // patrol XJ202505200003 is not listed.
        Steps.passTime(1);
        // Exactly three open patrols are expected, with the park's 09:00 patrol in row 0.
        TestServer.waitFor(() -> open.getAdapter().getItemCount() == 3);
        assertEquals("Bao'an Cold Chain Logistics Park", Rows.text(open, 0, R.id.text_item_company));
        assertEquals("2025-06-02 09:00:00", Rows.text(open, 0, R.id.text_item_time));

        main.findViewById(R.id.card_inspection_order).performClick();
        // The test ends once the inspection card has led to the patrol management screen.
        Steps.next(main, MaintenanceMonitorMaintenanceManagementActivity.class);
    }
}
