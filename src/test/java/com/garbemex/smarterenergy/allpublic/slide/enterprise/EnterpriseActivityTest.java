/*
 * Signs in as the client, opens the enterprise screen from the drawer and waits for the project's
 * name and address from the stub data.
 */
package com.garbemex.smarterenergy.allpublic.slide.enterprise;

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
public class EnterpriseActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void drawerShowsTheProjectsProfile() {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        EnterpriseActivity enterprise = Steps.openFromDrawer(main, R.string.enterprise_info, EnterpriseActivity.class);

        // The two texts are awaited separately, and both must appear on the screen.
        TestServer.waitFor(() -> Steps.shows(enterprise, "Shenzhen Precision Plastics Co., Ltd."));
        TestServer.waitFor(() -> Steps.shows(enterprise, "12 Keji Road, Nanshan, Shenzhen"));
    }
}
