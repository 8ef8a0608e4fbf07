/*
 * Checks that taking a dispatched 95598 order moves it to state 2 with the electrician as its
 * repairer. The dispatched screen confirms the take. A pending screen built for the same job then
 * loads it again and shows the new state. order builds the 95598 list item with job id 3 and a
 * given state, passed under task_job.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.ServerRule;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RepairElectricianRepairAlreadyDispatch95598ActivityTest {
    @Rule
    public final ServerRule server = new ServerRule().signedInAs("electrician", "Electric@123");

    /** The grid order 95598-2025060300017 of data.json as the electrician's list hands it over. */
    private static Intent order(int state) {
        RepairTaskList95598Response.RepairTaskItem item = new RepairTaskList95598Response.RepairTaskItem();
        item.setJobId(3);
        item.setWorkNumber("95598-2025060300017");
        item.setState(state);
        return new Intent().putExtra("task_job", item);
    }

    @Test
    public void takingA95598OrderMakesItTheElectricians() {
        RepairElectricianRepairAlreadyDispatch95598Activity dispatched = Robolectric.buildActivity(
                RepairElectricianRepairAlreadyDispatch95598Activity.class, order(1)).setup().get();
        // The take button acts on the loaded detail, so the click waits for it.
        TestServer.waitFor(() -> dispatched.detailResponse != null);
        dispatched.findViewById(R.id.button_repair_confirm_take_order).performClick();
        // The screen finishes once the take has gone through, so the reload below sees the new
        // state.
        TestServer.waitFor(dispatched::isFinishing);

        RepairElectricianRepairOrderPending95598Activity taken = Robolectric.buildActivity(
                RepairElectricianRepairOrderPending95598Activity.class, order(2)).setup().get();
        TestServer.waitFor(() -> taken.detailResponse != null);
        // State and repairer are read from the pending screen's own load, not from the intent it
        // was built with.
        assertEquals(2, taken.detailResponse.getState().intValue());
        assertEquals("He Qiang", taken.detailResponse.getRepairUsers().get(0));
    }
}
