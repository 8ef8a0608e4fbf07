/*
 * Drives a signed-in client through the garden screens against the test server. It covers the
 * advice tab of the reply list, a message's detail (loaded, and failing once the server is
 * stopped) and posting a message with a camera photo. That new post then appears in the list and
 * its photo downloads from the gallery. adviceTab and list find a tab page's RecyclerView through
 * the fragment tag the pager gives that page, so tests address lists by tab position. takePhoto
 * stands in for a camera app and feeds the add screen a real JPEG. Each server-dependent check
 * goes through TestServer.waitFor.
 */
package com.garbemex.smarterenergy.allpublic.interactivegarden;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.allpublic.interactivegarden.add.InteractiveGardenAddActivity;
import com.garbemex.smarterenergy.allpublic.interactivegarden.detail.InteractiveGardenDetailActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class InteractiveGardenActivityTest {
    /**
     * aMessageThatFailsToLoadShowsTheNetworkError reaches this rule's server field to stop the
     * server partway through the test.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /** The client's reply list on its advice tab, once the tab's one message has arrived. */
    private static InteractiveGardenActivity adviceTab() {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        // The reply text on the main screen is what starts the garden activity that Steps.next
        // picks up.
        main.findViewById(R.id.text_reply).performClick();
        InteractiveGardenActivity garden = Steps.next(main, InteractiveGardenActivity.class);
        // Selecting this text switches to the advice tab, whose list lives on pager page 2.
        garden.findViewById(R.id.text_electric_knowledge).performClick();
        RecyclerView advice = list(garden, 2);
        // One item is this client's starting count of advice messages; the photo test waits for
        // two after it posts.
        TestServer.waitFor(() -> advice.getAdapter().getItemCount() == 1);
        return garden;
    }

    @Test
    public void replyListOpensAMessageWithItsAnswer() {
        InteractiveGardenActivity garden = adviceTab();
        // Page 0's list holds nothing for this client, which shows the single message belongs to
        // the advice tab only.
        assertEquals(0, list(garden, 0).getAdapter().getItemCount());
        Rows.click(list(garden, 2), 0);

        InteractiveGardenDetailActivity detail = Steps.next(garden, InteractiveGardenDetailActivity.class);
        // The answer is the last part to arrive, so the wait is on it; the question and the
        // contact line are checked after it without waiting.
        TestServer.waitFor(() -> Steps.shows(detail, "Thanks, it is planned for the next release."));
        assertTrue(Steps.shows(detail, "Please add a monthly demand summary to the report."));
        assertTrue(Steps.shows(detail, "Wang Gang 13900001001"));
    }

    @Test
    public void aMessageThatFailsToLoadShowsTheNetworkError() {
        InteractiveGardenActivity garden = adviceTab();
        Rows.click(list(garden, 2), 0);

        // The server stops after the row is clicked but before the detail activity is taken and
        // loaded, so its request fails and it must show the network_error string.
        server.server.stop();
        InteractiveGardenDetailActivity detail = Steps.next(garden, InteractiveGardenDetailActivity.class);
        TestServer.waitFor(() -> Steps.shows(detail, detail.getString(R.string.network_error)));
    }

    @Test
    public void postWithAPhotoIsListedAndItsPhotoOpensAndDownloadsInTheGallery() throws Exception {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        // Row 2 of the main screen's garden grid opens the add screen.
        Rows.click(main.findViewById(R.id.recycler_interactive_garden), 2);
        InteractiveGardenAddActivity add = Steps.next(main, InteractiveGardenAddActivity.class);
        EditText contact = add.findViewById(R.id.edit_repair_add_contact_person);
        // The contact field is filled from the server, so typing starts only once it has its
        // value.
        TestServer.waitFor(() -> "Wang Gang".contentEquals(contact.getText()));
        ((EditText) add.findViewById(R.id.edit_content)).setText("The meter of line 2 shows no data.");

        // The first submit has content but no address: it must show the
        // please_input_server_address prompt and keep the screen open.
        add.findViewById(R.id.text_title_bar_finish).performClick();
        Steps.idle();
        assertTrue(Steps.shows(add, add.getString(R.string.please_input_server_address)));
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.edit_address)).setText("12 Keji Road");

        takePhoto(add);
        // Two items are the new photo plus the add cell that takePhoto tapped.
        assertEquals(2, ((RecyclerView) add.findViewById(R.id.recycler_customer_center_picture)).getAdapter().getItemCount());
        add.findViewById(R.id.text_title_bar_finish).performClick();
        // A successful submit finishes the add screen, so isFinishing marks that the post reached
        // the server.
        TestServer.waitFor(add::isFinishing);

        main.findViewById(R.id.text_reply).performClick();
        InteractiveGardenActivity garden = Steps.next(main, InteractiveGardenActivity.class);
        garden.findViewById(R.id.text_electric_knowledge).performClick();
        RecyclerView advice = list(garden, 2);
        TestServer.waitFor(() -> advice.getAdapter().getItemCount() == 2);
        // Row 0 is the new post, not the starting message, so the list puts the newest first.
        Rows.click(advice, 0);
        InteractiveGardenDetailActivity detail = Steps.next(garden, InteractiveGardenDetailActivity.class);
        TestServer.waitFor(() -> Steps.shows(detail, "The meter of line 2 shows no data."));
        assertTrue(Steps.shows(detail, "12 Keji Road"));
        RecyclerView photos = detail.findViewById(R.id.recycler_customer_center_content);
        assertEquals(1, photos.getAdapter().getItemCount());
        Rows.click(photos, 0);
        GalleryActivity gallery = Steps.next(detail, GalleryActivity.class);
        // The gallery opened from a message detail shows no delete button.
        assertFalse(gallery.findViewById(R.id.gallery_delete_btn).isShown());
        ShadowToast.reset(); // the earlier screens' toasts ("Submit success")
        gallery.findViewById(R.id.gallery_download_btn).performClick();
        // After the reset, any toast at all is the download's, so its arrival marks the end of the
        // download.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String name = gallery.getFileName(gallery.images.get(0).getPath());
        assertEquals(gallery.getString(R.string.format_download_tip, name), ShadowToast.getTextOfLatestToast());
        // The file must exist under the public Downloads folder with the name the toast reported;
        // a length above zero shows data was written.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertTrue(saved.length() > 0);
    }

    /** Taps the add cell, picks the camera and returns a picture from it. */
    public static void takePhoto(InteractiveGardenAddActivity add) throws Exception {
        // An invented camera component gets an IMAGE_CAPTURE filter with CATEGORY_DEFAULT, so the
        // capture intent the app starts resolves to an activity.
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(add.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(add.getPackageManager()).addIntentFilterForActivity(camera, filter);
        // FileProvider keeps the roots of the first test's files folder for the whole run.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The private static cache is cleared through reflection so the next Uri request rebuilds
        // its roots from this test's folders.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        RecyclerView pictures = add.findViewById(R.id.recycler_customer_center_picture);
        // The last cell of the picture list is the add cell; the click lands on its item_view
        // child.
        Rows.click(pictures, pictures.getAdapter().getItemCount() - 1, R.id.item_view);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView sources = chooser.findViewById(R.id.list);
        // Entry 1 of the chooser's list is the camera source.
        shadowOf(sources).performItemClick(1);
        Intent started = shadowOf(add).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        // The photo must sit where the app expects it: this screen's external Pictures folder,
        // named by the last path segment of the EXTRA_OUTPUT Uri.
        File photo = new File(add.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                ((android.net.Uri) started.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64 by 48 bitmap compressed at JPEG quality 90 makes a small but decodable image
            // file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries null data because, with EXTRA_OUTPUT set, the picture is the file
        // written above.
        shadowOf(add).receiveResult(started, android.app.Activity.RESULT_OK, null);
    }

    /** The list of the page of this tab. */
    private static RecyclerView list(InteractiveGardenActivity garden, int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so for tab
        // 2 the tag ends in ":2". The page must already be created with its view, or the lookup
        // fails with a NullPointerException.
        String tag = "android:switcher:" + R.id.pager_info_content + ":" + tab;
        return garden.getFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.list_info_list);
    }
}
