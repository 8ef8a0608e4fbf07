/*
 * Builds the partner maintenance hub directly, with the partner signed in by the rule. It then
 * clicks the hub's three entries one after another on the same hub and checks that the patrol and
 * repair screens show their single stub order and that the device files entry is visible and
 * starts its screen.
 */
package com.garbemex.smarterenergy.allpublic.partner;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.devicefile.DeviceFileActivity;
import com.garbemex.smarterenergy.allpublic.partner.maintenance.PartnerMaintenanceActivity;
import com.garbemex.smarterenergy.allpublic.partner.repair.PartnerRepairActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.Steps;
import testsupport.TestServer;

/** E6: the partner's maintenance hub leads to the patrol orders, the repair orders and the device files. */
@RunWith(RobolectricTestRunner.class)
public class PartnerPartnerMaintenanceActivityTest {
    @Rule
    public final ServerRule server = new ServerRule().signedInAs("partner", "Partner@123");

    @Test
    public void theHubOpensPatrolsRepairsAndDeviceFiles() {
        // setup() takes the activity through create, start and resume; Steps.idle then lets the
        // work it posted run.
        PartnerPartnerMaintenanceActivity hub = Robolectric.buildActivity(PartnerPartnerMaintenanceActivity.class).setup().get();
        Steps.idle();

        hub.findViewById(R.id.text_inspection_manager).performClick();
        PartnerMaintenanceActivity patrols = Steps.next(hub, PartnerMaintenanceActivity.class);
        // The first patrol fragment is the not-begun tab, and it must list exactly one order.
        RecyclerView notBegun = patrols.fragments.get(0).getView().findViewById(R.id.list_check_order_list);
        TestServer.waitFor(() -> notBegun.getAdapter().getItemCount() == 1);
        assertEquals("XJ202506050002", Rows.text(notBegun, 0, R.id.text_check_order_order));

        hub.findViewById(R.id.text_emergency_management).performClick();
        PartnerRepairActivity repairs = Steps.next(hub, PartnerRepairActivity.class);
        // Repair tabs sit one level down, under normalFragment; its page 0 is the pending list.
        RecyclerView pending = repairs.normalFragment.fragments.get(0).getView().findViewById(R.id.list_check_order_list);
        TestServer.waitFor(() -> pending.getAdapter().getItemCount() == 1);
        assertEquals("WX202506010001", Rows.text(pending, 0, R.id.text_check_order_num));

        // performClick fires even on a hidden view, so visibility is asserted on its own before
        // the click.
        View deviceFiles = hub.findViewById(R.id.text_device_file);
        assertEquals(View.VISIBLE, deviceFiles.getVisibility());
        deviceFiles.performClick();
        // Only the kind of screen started matters here, so the returned activity is not used.
        Steps.next(hub, DeviceFileActivity.class);
    }
}
