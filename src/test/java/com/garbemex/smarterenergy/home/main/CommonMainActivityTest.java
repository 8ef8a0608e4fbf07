/*
 * Logs in as each of seven accounts and checks that role's main screen. home waits for a home tile
 * text that marks the role. assertTabs checks which of the monitor, maintenance and analysis tabs
 * are visible. assertOpens taps one tab and keeps the opened module running for about 1.5 s.
 * Location permission is granted before each test, so the screens run as if the user had already
 * allowed it.
 */
package com.garbemex.smarterenergy.home.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.install.monitor.InstallMonitorWrapActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.electrician.MaintenanceElectricianMainActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.MaintenanceMonitorMainActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.RepairElectricianMainActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.RepairMonitorMainActivity;
import com.garbemex.smarterenergy.allpublic.partner.PartnerPartnerMaintenanceActivity;
import com.garbemex.smarterenergy.allpublic.pelviria.AnalysisWrapActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

/** Each role's main screen after login: its tabs, its home tiles and the module screen a tab opens. */
@RunWith(RobolectricTestRunner.class)
public class CommonMainActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Logs in, opens the main screen the login started and waits for the home tile. */
    private CommonMainActivity home(String user, String password, String tile) {
        CommonMainActivity main = SignIn.main(user, password);
        // The tile text is looked for only inside the main content layout, so text elsewhere on
        // the screen does not end the wait.
        TestServer.waitFor(() -> Steps.shows(main.findViewById(R.id.layout_main_content), tile));
        // The home page fragment must be the visible one, meaning the main screen opens on its
        // home tab.
        assertTrue(main.homePageFragment.isVisible());
        return main;
    }

    private static void assertTabs(CommonMainActivity main, boolean monitor, boolean maintenance, boolean analysis) {
        // A flag of true means VISIBLE, so both GONE and INVISIBLE count as hidden.
        assertEquals(monitor, main.monitorTab.getVisibility() == View.VISIBLE);
        assertEquals(maintenance, main.maintenanceTab.getVisibility() == View.VISIBLE);
        assertEquals(analysis, main.analyseTab.getVisibility() == View.VISIBLE);
    }

    /** Taps the tab and opens the screen it starts, which must load its data without crashing. */
    private static void assertOpens(CommonMainActivity main, View tab, Class<? extends Activity> screen)
            throws InterruptedException {
        tab.performClick();
        // Idling first records the activity start the click posted, so that Steps.next can find
        // it.
        Steps.idle();
        Activity opened = Steps.next(main, screen);
        // The looper keeps running for 1.5 s in 20 ms steps so the module can load its data. A
        // crash during that time, or a finish, fails the test.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            Steps.idle();
            Thread.sleep(20);
        }
        assertFalse(opened.isFinishing());
    }

    @Test
    public void partner() throws InterruptedException {
        CommonMainActivity main = home("partner", "Partner@123", "Real-time monitor");
        assertTabs(main, true, true, true);
        assertOpens(main, main.maintenanceTab, PartnerPartnerMaintenanceActivity.class);
    }

    @Test
    public void client() throws InterruptedException {
        CommonMainActivity main = home("client", "Client@123", "Electricity analysis");
        assertTabs(main, true, true, true);
        assertOpens(main, main.analyseTab, AnalysisWrapActivity.class);
    }

    @Test
    public void installer() throws InterruptedException {
        CommonMainActivity main = home("installer", "Install@123", "Stare board");
        // The installer is the only role here without a maintenance tab, so the tab opened for it
        // is the monitor tab.
        assertTabs(main, true, false, true);
        assertOpens(main, main.monitorTab, InstallMonitorWrapActivity.class);
    }

    @Test
    public void monitor() throws InterruptedException {
        CommonMainActivity main = home("monitor", "Monitor@123", "Emergency management");
        // This role has monitor and maintenance but no analysis, and its maintenance tab opens the
        // monitor's repair screen.
        assertTabs(main, true, true, false);
        assertOpens(main, main.maintenanceTab, RepairMonitorMainActivity.class);
    }

    @Test
    public void electrician() throws InterruptedException {
        CommonMainActivity main = home("electrician", "Electric@123", "Emergency management");
        // This role has the same home tile as the monitor role but only the maintenance tab, which
        // here opens the electrician's repair screen.
        assertTabs(main, false, true, false);
        assertOpens(main, main.maintenanceTab, RepairElectricianMainActivity.class);
    }

    @Test
    public void patrolMonitor() throws InterruptedException {
        // The inspector and patrol accounts share the inspection tile and tabs, but the
        // maintenance tab opens a different screen for each.
        CommonMainActivity main = home("inspector", "Inspect@123", "Inspection management");
        assertTabs(main, false, true, false);
        assertOpens(main, main.maintenanceTab, MaintenanceMonitorMainActivity.class);
    }

    @Test
    public void patrolElectrician() throws InterruptedException {
        CommonMainActivity main = home("patrol", "Patrol@123", "Inspection management");
        assertTabs(main, false, true, false);
        assertOpens(main, main.maintenanceTab, MaintenanceElectricianMainActivity.class);
    }
}
