/*
 * Signs in against the stub server, opens the system settings screen from the main screen's
 * drawer, taps the About entry and checks that the About screen shows the app's version and name.
 */
package com.garbemex.smarterenergy.allpublic.slide.systemsetting;

import static org.junit.Assert.*;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.slide.about.AboutActivity;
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
public class SystemSettingActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aboutShowsTheAppsVersion() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        SystemSettingActivity settings = Steps.openFromDrawer(main, R.string.system_setting, SystemSettingActivity.class);

        // The tap only starts AboutActivity, and Steps.next then picks up the started screen as an
        // AboutActivity so that its texts can be read.
        settings.findViewById(R.id.system_setting_about).performClick();
        AboutActivity about = Steps.next(settings, AboutActivity.class);
        assertTrue(Steps.shows(about, "Version 1.0.0"));
        assertTrue(Steps.shows(about, "Smarter Energy"));
    }
}
