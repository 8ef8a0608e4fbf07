/*
 * Signs in as the partner, opens the server choice screen from the drawer and starts a second stub
 * server. It adds the second server's address, picks it, and checks that the app's server URL
 * follows. A final sign-in must then succeed against that server.
 */
package com.garbemex.smarterenergy.allpublic.slide.serverchoice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.AppConfig;
import server.EnergyServer;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ServerChoiceActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theNextLoginGoesToTheChosenServer() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        ServerChoiceActivity choice = Steps.openFromDrawer(main, R.string.choose_server, ServerChoiceActivity.class);
        EnergyServer other = EnergyServer.start(0, "stubs/server/data.json");
        // The rule's server is stopped and its field is set to the new one, so the old address no
        // longer answers. The closing sign-in can only succeed against the chosen server.
        server.server.stop();
        server.server = other;

        ((TextView) choice.findViewById(R.id.server_choice_input)).setText(other.apiUrl());
        choice.findViewById(R.id.server_choice_add).performClick();
        ListView list = choice.findViewById(R.id.server_choice_list);
        // The added address becomes the list's first item.
        assertEquals(other.apiUrl(), list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);
        assertTrue(list.isItemChecked(0));
        // Picking the item sets AppConfig.serverUrl right away, before any login.
        assertEquals(other.apiUrl(), AppConfig.serverUrl);

        // Signing in again goes through the new server only.
        SignIn.main("partner", "Partner@123");
    }
}
