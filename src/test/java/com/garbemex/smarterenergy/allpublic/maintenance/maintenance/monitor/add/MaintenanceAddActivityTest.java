/*
 * Follows a new patrol order from the inspector who creates it to the patrol user who must check
 * it. The inspector opens the add screen from the patrol-order list and picks the first project,
 * which fills in the check person, then submits. SignIn.as then switches the session, and the
 * patrol user's message list must hold one message naming the new order. The rule carries no
 * sign-in here, because each half of the test signs in for itself.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.common.message.MessageActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.electrician.MaintenanceElectricianMainActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.MaintenanceMonitorMainActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.maintenancemanagement.MaintenanceMonitorMaintenanceManagementActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceAddActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aNewPatrolReachesItsCheckPersonsMessages() {
        SignIn.as("inspector", "Inspect@123");
        MaintenanceMonitorMainActivity main = Robolectric.buildActivity(MaintenanceMonitorMainActivity.class).setup().get();
        main.findViewById(R.id.card_inspection_order).performClick();
        MaintenanceMonitorMaintenanceManagementActivity orders = Steps.next(main,
                MaintenanceMonitorMaintenanceManagementActivity.class);
        orders.findViewById(R.id.button_add_maintenance_order).performClick();
        MaintenanceAddActivity add = Steps.next(orders, MaintenanceAddActivity.class);
        // The project dialog needs this list loaded before it can offer rows.
        TestServer.waitFor(() -> add.projectList != null);
        add.findViewById(R.id.text_project_name).performClick();
        Dialog projects = ShadowDialog.getLatestDialog();
        Rows.click(projects.findViewById(R.id.list_item_select), 0);
        projects.findViewById(R.id.text_confirm).performClick();
        // Picking a project starts a further load. selectedTable being set marks its end, so the
        // check person is read only after it.
        TestServer.waitFor(() -> add.selectedTable != null);
        assertEquals("Luo Bin", ((TextView) add.findViewById(R.id.text_check_person)).getText().toString());
        add.findViewById(R.id.button_submit).performClick();
        TestServer.waitFor(add::isFinishing);
        // The add screen reports the created order through its result code.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        SignIn.as("patrol", "Patrol@123");
        MaintenanceElectricianMainActivity home = Robolectric.buildActivity(MaintenanceElectricianMainActivity.class)
                .setup().get();
        // messageEntry is clicked directly on the electrician home activity rather than looked up
        // by id.
        home.messageEntry.performClick();
        MessageActivity messages = Steps.next(home, MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recycler_message);
        // The refresh layout starts the first load after a short delay of its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one message is expected, the one the new patrol produced.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The expected order number depends on the day the test runs: XJ, then today's date
        // without its dashes, then 0005.
        assertEquals("Patrol XJ" + LocalDate.now().toString().replace("-", "")
                        + "0005 at Shenzhen Precision Plastics Co., Ltd. was assigned to you",
                Rows.text(list, 0, R.id.text_message));
    }
}
