/*
 * Drives the app-module editor end to end under Robolectric against the test server. Each test
 * signs in, waits until the home grid holds four modules, and then builds the editor from the
 * intent the home page recorded, because Robolectric records a started activity instead of
 * launching it. From there the tests move modules between the "own" and "more" lists and either
 * save or leave. They check that a save reshapes the home grid, that a failed save keeps the
 * editor open, that an eighth module is the cap, and that leaving with changes asks first.
 */
package com.garbemex.smarterenergy.allpublic.editappmodule;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import app.home.HomePageFragment;
import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class EditAppModuleActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void movingAnAppOutAndSavingChangesTheHomeGrid() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        HomePageFragment home = main.homePageFragment;
        // The home grid loads asynchronously, so the test polls for it. Four is the starting count
        // that later steps count down from.
        TestServer.waitFor(() -> home.myAppAdapter.getItemCount() == 4);

        main.findViewById(R.id.text_edit_app).performClick();
        // The same request intent is kept, because the result is later delivered back to the home
        // page against it.
        Intent request = shadowOf(main).getNextStartedActivity();
        EditAppModuleActivity edit = Robolectric.buildActivity(EditAppModuleActivity.class, request).setup().get();
        RecyclerView own = edit.findViewById(R.id.recycler_my_application);
        RecyclerView more = edit.findViewById(R.id.recycler_add_application);
        // Row 0 of the own list is the module that the next click removes.
        assertEquals("Real time monitor", Rows.text(own, 0, R.id.text_app_name));
        int offered = more.getAdapter().getItemCount();

        // The action icon on own row 0 moves that module across, so own goes from 4 to 3 and more
        // grows by one.
        Rows.click(own, 0, R.id.image_action);
        assertEquals(3, own.getAdapter().getItemCount());
        assertEquals(offered + 1, more.getAdapter().getItemCount());
        edit.findViewById(R.id.text_title_bar_finish).performClick();
        // The save is a network call, so the test polls until the editor finishes instead of
        // asserting straight away.
        TestServer.waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The result is handed back by hand. The home page then reloads, giving 3 modules with the
        // next one, "Alarm monitor", in first place.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> home.myAppAdapter.getItemCount() == 3);
        assertEquals("Alarm monitor", home.myAppAdapter.getItem(0).getName());
    }

    @Test
    public void aFailedSaveKeepsTheScreenOpen() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        TestServer.waitFor(() -> main.homePageFragment.myAppAdapter.getItemCount() == 4);
        main.findViewById(R.id.text_edit_app).performClick();
        EditAppModuleActivity edit = Robolectric.buildActivity(EditAppModuleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Rows.click(edit.findViewById(R.id.recycler_my_application), 0, R.id.image_action);

        // The global base URL is changed only after the editor has loaded its lists. From then on,
        // the save request goes to a loopback port away from the test server.
        AppConfig.baseUrl = "http://127.0.0.1:1/IntelligentApp";
        edit.findViewById(R.id.text_title_bar_finish).performClick();
        // On a failed save the editor shows the edit_fail text and does not finish, so the edits
        // are kept.
        TestServer.waitFor(() -> Steps.shows(edit, edit.getString(R.string.edit_fail)));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aNinthAppIsRefusedAndLeavingUnsavedAsksFirst() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        TestServer.waitFor(() -> main.homePageFragment.myAppAdapter.getItemCount() == 4);
        main.findViewById(R.id.text_edit_app).performClick();
        EditAppModuleActivity edit = Robolectric.buildActivity(EditAppModuleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView own = edit.findViewById(R.id.recycler_my_application);
        RecyclerView more = edit.findViewById(R.id.recycler_add_application);

        // Four adds from the head of the more list take own from 4 to 8. Here i is the own count
        // before each add.
        for (int i = 4; i < 8; i++) {
            Rows.click(more, 0, R.id.image_action);
        }
        int offered = more.getAdapter().getItemCount();
        // A ninth add is refused, so own stays at 8 and more keeps the same count.
        Rows.click(more, 0, R.id.image_action);
        assertEquals(8, own.getAdapter().getItemCount());
        assertEquals(offered, more.getAdapter().getItemCount());

        // With unsaved changes, back does not finish the editor; it opens a confirmation
        // AlertDialog.
        edit.onBackPressed();
        assertFalse(edit.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is the one that leaves without saving, as the finish check after
        // Steps.idle shows.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Steps.idle();
        assertTrue(edit.isFinishing());
    }
}
