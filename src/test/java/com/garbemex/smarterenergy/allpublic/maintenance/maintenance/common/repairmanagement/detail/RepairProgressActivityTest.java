package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.protocols.bean.response.UserRepairJobEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.ServerRule;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RepairProgressActivityTest {
    @Rule
    public final ServerRule server = new ServerRule().signedInAs("client", "Client@123");

    /** The completed order WX202505150004 of data.json, as the client's repair list hands it over. */
    private static RepairProgressActivity open() {
        UserRepairJobEntity job = new UserRepairJobEntity();
        job.setRepairId(4);
        job.setWorkNumber("WX202505150004");
        RepairProgressActivity progress = Robolectric.buildActivity(RepairProgressActivity.class,
                new Intent().putExtra("repair_item", job).putExtra("partner", false)).setup().get();
        View panel = progress.findViewById(R.id.layout_evaluate);
        TestServer.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        return progress;
    }

    @Test
    public void aRatingIsKeptWithTheCompletedOrder() {
        RepairProgressActivity progress = open();
        ((RatingBar) progress.findViewById(R.id.rating_repair_evaluation)).setRating(4);
        ((EditText) progress.findViewById(R.id.edit_repair_schedule_evaluate)).setText("Quick and tidy");
        progress.findViewById(R.id.button_evaluation).performClick();
        TestServer.waitFor(progress::isFinishing);

        RepairProgressActivity rated = open();
        EditText evaluation = rated.findViewById(R.id.edit_repair_schedule_evaluate);
        assertEquals("Quick and tidy", evaluation.getText().toString());
        assertFalse(evaluation.isEnabled());
        assertEquals(4f, ((RatingBar) rated.findViewById(R.id.rating_repair_evaluation)).getRating(), 0f);
    }
}
