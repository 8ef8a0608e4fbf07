/*
 * Checks the feedback screen from the drawer: a send with no text shows the please-input prompt,
 * and a send with text finishes the screen.
 */
package com.garbemex.smarterenergy.allpublic.slide.feedback;

import android.widget.TextView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void feedbackIsSentAndThePageCloses() {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        FeedbackActivity feedback = Steps.openFromDrawer(main, R.string.feedback, FeedbackActivity.class);

        // Nothing has been typed yet, so this send must be refused with the prompt.
        feedback.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(() -> Steps.shows(feedback, feedback.getString(R.string.please_input_comments)));

        ((TextView) feedback.findViewById(R.id.edit_comments_input)).setText("The load curve of line 2 is missing at night.");
        feedback.findViewById(R.id.btn_send).performClick();
        // The screen finishing is the only sign of a successful send that this test checks.
        TestServer.waitFor(feedback::isFinishing);
    }
}
