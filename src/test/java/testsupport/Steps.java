package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ids.MenuItem;

/**
 * What a user does on the screens: opens the drawer's pages, follows started screens, reads what a
 * screen shows.
 */
public final class Steps {
    private Steps() {
    }

    /** Opens the My tab and clicks the drawer item with this title; the page it starts. */
    public static <T extends Activity> T openFromDrawer(CommonMainActivity main, int title, Class<T> page) {
        clickDrawerItem(main, main.getString(title));
        return next(main, page);
    }

    /** Opens the My tab and clicks the drawer item whose title starts with this text. */
    public static void clickDrawerItem(CommonMainActivity main, String title) {
        main.findViewById(R.id.radio_button_tab_my).performClick();
        idle();
        ListView menu = main.findViewById(R.id.list_menu);
        for (int i = 0; i < menu.getCount(); i++) {
            // Matches on the start of the title, so a title followed by further text still
            // matches. The first matching item wins.
            if (((MenuItem) menu.getItemAtPosition(i)).getTitle().startsWith(title)) {
                shadowOf(menu).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    /** The activity the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> page) {
        // getNextStartedActivity consumes the intent; a second call returns the following one, or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    public static void idle() {
        // Runs only the tasks due now. Delayed tasks need passTime.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets this many seconds pass on the main looper, e.g. until a message has gone. */
    public static void passTime(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Whether the activity's window (snackbars included) shows this text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View view, String text) {
        // contentEquals compares any CharSequence, so styled text matches too. A hidden match
        // gives false, and the search goes on with the following views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The dialog on screen that shows this text, or null. */
    public static Dialog dialogShowing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs that have since been dismissed, hence the
            // isShowing check.
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    /** The page of this type among the charge analysis screen's tabs (the children of its content fragment). */
    public static <T extends Fragment> T chargePage(Activity charges, Class<T> type) {
        T page = null;
        for (Fragment f : charges.getFragmentManager().findFragmentById(R.id.layout_content).getChildFragmentManager().getFragments()) {
            // If several pages have this type, the last one wins; if none does, the result is
            // null.
            page = type.isInstance(f) ? type.cast(f) : page;
        }
        return page;
    }
}
