/*
 * Runs the app end to end against the stub server and narrates each screen instead of asserting
 * anything. start launches the splash, follows it with next, fills in the login form and taps
 * login. settle pumps the main looper until the texts collected by texts from the activity and its
 * dialogs stop changing, and print and answerDialogs read and tap those same dialogs. The server
 * is stopped in finally, whether or not the login got through.
 */
package com.garbemex.smarterenergy.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garbemex.scadaEms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.EnergyServer;
import testsupport.TestServer;

/**
 * The start command (README, "Start"): the host's part only. Starts the replacement server, points
 * the app at it, launches SplashActivity under Robolectric and follows the activities it starts,
 * acting as the user (agree, type -Duser and -Dpassword, tap login, confirm notices), and prints
 * what each screen shows. Not a test: surefire runs it only when asked by name (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StartApp {
    /**
     * Holds the dialogs answerDialogs has already handled for the whole run, so each notice gets
     * at most one tap even when answerDialogs runs again on the same screen.
     */
    private final List<Dialog> seen = new ArrayList<>();

    @Test
    public void start() {
        // The -Duser and -Dpassword system properties override these defaults, which are the
        // partner account the tests also use.
        String user = System.getProperty("user", "partner");
        String password = System.getProperty("password", "Partner@123");
        EnergyServer server = TestServer.start();
        System.out.println("Server: " + server.apiUrl());
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("\n== SplashActivity: " + splash.getTitle() + " ==");
            Activity login = next(splash);
            print(login);
            answerDialogs(login);

            ((TextView) login.findViewById(R.id.edit_login_user_name)).setText(user);
            ((TextView) login.findViewById(R.id.edit_login_password)).setText(password);
            CompoundButton agree = login.findViewById(R.id.check_agree);
            // The box is clicked only when it is unchecked, because performClick toggles it and
            // would untick an agreement that is already given.
            if (!agree.isChecked()) {
                agree.performClick();
            }
            System.out.println("> type user name \"" + user + "\" and the password, tap the login button");
            login.findViewById(R.id.button_login_login).performClick();
            // The login answer arrives asynchronously, so the screen has to settle before any
            // check for a started activity.
            settle(login);
            // If nothing was started yet, the current screen is printed and its new notices are
            // answered, since confirming one may lead on.
            if (shadowOf(login).peekNextStartedActivity() == null) {
                print(login);
                answerDialogs(login);
            }
            // If there is still no started activity after the answers, the run ends here and
            // finally stops the server.
            if (shadowOf(login).peekNextStartedActivity() == null) {
                System.out.println("Not logged in.");
                return;
            }
            print(next(login));
        } finally {
            server.stop();
        }
    }

    /** Builds the activity that this one started, as the system would, and lets it load. */
    private Activity next(Activity from) {
        // The caller must have started an activity. getNextStartedActivity removes the intent from
        // the queue, which is why start only peeks when it checks.
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("> " + from.getClass().getSimpleName() + " starts "
                + intent.getComponent().getShortClassName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until what the screen shows has not changed for a while. */
    private static void settle(Activity activity) {
        String last = null;
        long stableSince = System.currentTimeMillis();
        // The whole wait is capped at 20 seconds, so a screen whose text never stops changing
        // still returns.
        long end = stableSince + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder now = new StringBuilder();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    texts(dialog.getWindow().getDecorView(), now);
                }
            }
            texts(activity.getWindow().getDecorView(), now);
            // The collected text serves as the screen's fingerprint, and any change restarts the
            // 800 ms quiet window. For example, changes at 0, 300 and 600 ms return no earlier
            // than about 1400 ms.
            if (!now.toString().equals(last)) {
                last = now.toString();
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 800) {
                return;
            }
            try {
                // The short pause gives work on other threads time to post back to the looper
                // before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Prints the screen: its title, its visible texts and the dialogs over it. */
    private void print(Activity activity) {
        StringBuilder out = new StringBuilder();
        out.append("\n== ").append(activity.getClass().getSimpleName()).append(": ")
                .append(activity.getTitle()).append(" ==\n");
        texts(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("  -- dialog --\n");
                StringBuilder inner = new StringBuilder();
                texts(dialog.getWindow().getDecorView(), inner);
                // texts indents each line by two spaces, and these replaces make it four so the
                // dialog's lines sit under its marker.
                out.append(inner.toString().replace("\n  ", "\n    ").replaceFirst("^  ", "    "));
            }
        }
        System.out.print(out);
        System.out.println();
    }

    /** A user's answer to the notices that are showing: the positive button of each new one. */
    private void answerDialogs(Activity activity) {
        // The loop runs over a copy because clicking can show or dismiss dialogs while it
        // iterates.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && dialog instanceof AlertDialog && !seen.contains(dialog)) {
                seen.add(dialog);
                Button button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                // A dialog without a shown positive button is still marked as seen, but it is left
                // open.
                if (button != null && button.isShown()) {
                    System.out.println("> tap \"" + button.getText() + "\"");
                    button.performClick();
                    settle(activity);
                }
            }
        }
    }

    /**
     * Appends one two-space-indented line per visible text view: edit fields in square brackets,
     * with the hint in parentheses when empty, checkable buttons with (x) or ( ), other buttons in
     * angle brackets, and non-empty plain text as is.
     */
    private static void texts(View view, StringBuilder out) {
        // A hidden or off-screen view is skipped together with its whole subtree. The tall screen
        // qualifier on the class widens what passes this check.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            if (view instanceof EditText) {
                // Only the variation bits are compared, so a text field with the password
                // variation is masked one asterisk per character, and "abc" prints as "***".
                boolean secret = (text.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
                shown = shown.length() == 0 ? "(" + (text.getHint() == null ? "" : text.getHint()) + ")"
                        : secret ? "*".repeat(shown.length()) : shown;
                out.append("  [").append(shown).append("]\n");
            } else if (view instanceof CompoundButton) {
                // The selected state also counts as ticked, for buttons that show selection rather
                // than a checked state.
                out.append("  ").append(((CompoundButton) view).isChecked() || view.isSelected() ? "(x) " : "( ) ").append(shown).append('\n');
            } else if (view instanceof Button) {
                out.append("  <").append(shown).append(">\n");
            } else if (shown.length() > 0) {
                out.append("  ").append(shown.toString().replace("\n", "\n  ")).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
