/*
 * Takes a photo on the interactive-garden add screen, opens it in the gallery, deletes it there
 * and returns the result, which shrinks the add screen's picture list. The gallery is built from
 * the intent the add screen recorded. Its result code and intent are then passed back through
 * receiveResult, because Robolectric does not route activity results by itself.
 */
package com.garbemex.smarterenergy.allpublic.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.widget.materialdialog.MaterialDialog;
import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.interactivegarden.InteractiveGardenActivityTest;
import com.garbemex.smarterenergy.allpublic.interactivegarden.add.InteractiveGardenAddActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aPickedPhotoIsDeletedThroughTheGallery() throws Exception {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        Rows.click(main.findViewById(R.id.recycler_interactive_garden), 1);
        InteractiveGardenAddActivity add = Steps.next(main, InteractiveGardenAddActivity.class);
        // Reuses the capture steps of the garden test. After one photo, the picture list counts 2
        // items.
        InteractiveGardenActivityTest.takePhoto(add);
        RecyclerView pictures = add.findViewById(R.id.recycler_customer_center_picture);
        assertEquals(2, pictures.getAdapter().getItemCount());

        // Tapping the first picture records the intent that starts the gallery. The same intent is
        // needed later to return the result.
        Rows.click(pictures, 0, R.id.item_view);
        Intent request = shadowOf(add).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, request).setup().get();
        // The delete button must be visible for a photo opened from the add screen.
        assertTrue(gallery.findViewById(R.id.gallery_delete_btn).isShown());
        // Delete asks for confirmation in a MaterialDialog, and its positive button confirms.
        gallery.findViewById(R.id.gallery_delete_btn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.idle();
        // The gallery finishes once the deletion is confirmed. Its result is read only after this
        // point.
        assertTrue(gallery.isFinishing());

        // The gallery's own result code and intent are passed on unchanged, and the add screen
        // drops the deleted photo, going from 2 to 1.
        shadowOf(add).receiveResult(request, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertEquals(1, pictures.getAdapter().getItemCount());
    }
}
