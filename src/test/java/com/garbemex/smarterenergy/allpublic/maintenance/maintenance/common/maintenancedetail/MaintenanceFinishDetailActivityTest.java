package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import testsupport.ServerRule;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceFinishDetailActivityTest {
    @Rule
    public final ServerRule server = new ServerRule().signedInAs("monitor", "Monitor@123");

    @Test
    public void exportSavesTheReportTheServerBuilt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PatrolTaskListResponse.PatrolTaskItem task = new PatrolTaskListResponse.PatrolTaskItem();
        task.setJobId(3);
        task.setWorkNumber("XJ202505200003");
        task.setState(3);
        task.setFactoryId(1);
        MaintenanceFinishDetailActivity finished = Robolectric.buildActivity(MaintenanceFinishDetailActivity.class,
                new Intent().putExtra("JobId", task)).setup().get();
        TestServer.waitFor(() -> finished.reportDetail != null);

        finished.findViewById(R.id.button_export_table).performClick();
        TestServer.waitFor(() -> Steps.dialogShowing(finished.getString(R.string.export_success)) != null);
        File doc = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                finished.getString(R.string.maintenance_table) + "3.doc");
        String text = new String(Files.readAllBytes(doc.toPath()), StandardCharsets.US_ASCII);
        assertTrue(text.startsWith("{\\rtf1"));
        assertTrue(text.contains("Inspection report XJ202505200003"));
        assertTrue(text.contains("Fire extinguishers in date"));
    }
}
