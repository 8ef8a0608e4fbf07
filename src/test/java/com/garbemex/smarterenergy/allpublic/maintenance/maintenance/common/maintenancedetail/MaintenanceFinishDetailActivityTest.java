/*
 * Follows the monitor of inspections from his main screen to the completed tab of his orders, then
 * to the finished patrol's detail and its export button. Export writes the report to the public
 * Downloads directory, and the success dialog marks that it is done. The saved file is read back
 * and checked for an RTF header and text from the patrol's report, so its content came from the
 * report data and not from a blank template.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.MaintenanceMonitorMainActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.maintenancemanagement.MaintenanceMonitorMaintenanceManagementActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceFinishDetailActivityTest {
    /**
     * The rule itself is set to sign in as the inspection monitor, so the test has no sign-in
     * step.
     */
    @Rule
    public final ServerRule server = new ServerRule().signedInAs("inspector", "Inspect@123");

    @Test
    public void exportSavesTheReportTheServerBuilt() throws Exception {
        // Export writes to external storage, so the permission is granted before any screen is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The monitor opens his finished patrol XJ202505200003 from the completed tab of his orders.
        MaintenanceMonitorMainActivity main = Robolectric.buildActivity(MaintenanceMonitorMainActivity.class).setup().get();
        main.findViewById(R.id.card_inspection_order).performClick();
        MaintenanceMonitorMaintenanceManagementActivity orders = Steps.next(main,
                MaintenanceMonitorMaintenanceManagementActivity.class);
        orders.findViewById(R.id.text_check_order_completed).performClick();
        // The completed tab's list is fragment index 4. It is read after the tab click so that its
        // view exists.
        RecyclerView completed = orders.fragments.get(4).getView().findViewById(R.id.list_check_order_list);
        TestServer.waitFor(() -> completed.getAdapter().getItemCount() == 1);
        Rows.click(completed, 0);
        MaintenanceFinishDetailActivity finished = Steps.next(orders, MaintenanceFinishDetailActivity.class);
        // The export button needs the loaded report, so the test waits for reportDetail first.
        TestServer.waitFor(() -> finished.reportDetail != null);

        finished.findViewById(R.id.button_export_table).performClick();
        // The export_success dialog is the signal that the file has been written.
        TestServer.waitFor(() -> Steps.dialogShowing(finished.getString(R.string.export_success)) != null);
        // The file name is the maintenance_table string followed by the fixed suffix that the test
        // expects.
        File doc = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                finished.getString(R.string.maintenance_table) + "3.doc");
        // Read as ASCII because the .doc file holds RTF text, as the header check shows.
        String text = new String(Files.readAllBytes(doc.toPath()), StandardCharsets.US_ASCII);
        assertTrue(text.startsWith("{\\rtf1"));
        assertTrue(text.contains("Inspection report XJ202505200003"));
        assertTrue(text.contains("Fire extinguishers in date"));
    }
}
