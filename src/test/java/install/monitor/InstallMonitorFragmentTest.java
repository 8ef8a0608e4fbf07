/*
 * Checks that the installer's real-time demand page follows the chosen site. It opens the monitor
 * hub, checks today's peak for the first site's meter, then picks another factory and hands the
 * result back to the hub. It then waits for the new meter's peaks for today and for this month.
 * Expected values are computed from the recorded readings in the same 15-minute steps.
 */
package install.monitor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.install.monitor.InstallMonitorWrapActivity;
import com.garbemex.smarterenergy.allpublic.install.regionswitch.InstallFactorySelectActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;

import app.ids.AppSession;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class InstallMonitorFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Today's largest 15-minute power reading of a meter so far. */
    private static double todayMax(int meter) {
        // The scan covers every quarter hour from midnight up to and including now. At 00:40, for
        // example, it reads 00:00, 00:15 and 00:30.
        LocalDateTime now = LocalDateTime.now();
        double max = 0;
        for (LocalDateTime t = now.toLocalDate().atStartOfDay(); !t.isAfter(now); t = t.plusMinutes(15)) {
            max = Math.max(max, Readings.at(meter, "P", t));
        }
        return max;
    }

    private static double shown(android.widget.TextView view) {
        // Grouping commas are stripped first, so "1,234.5" parses as 1234.5.
        return Double.parseDouble(view.getText().toString().replace(",", ""));
    }

    @Test
    public void theDemandPageFollowsTheSiteTheInstallerPicks() {
        CommonMainActivity main = SignIn.main("installer", "Install@123");
        // The wait holds until the login has put a current project into the session, and only then
        // is the monitor tab opened.
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        main.monitorTab.performClick();
        Steps.idle();
        InstallMonitorWrapActivity hub = Steps.next(main, InstallMonitorWrapActivity.class);
        hub.realTimeTab.performClick();
        InstallMonitorFragment demand = hub.realTimeFragment;
        // The value only matches this number pattern once it has loaded, so any placeholder text
        // is waited out.
        TestServer.waitFor(() -> demand.todayLoadMaxValue.getText().toString().matches("[0-9.,]+"));
        assertEquals("Tower Incomer", demand.subTitle.getText().toString());
        assertEquals(todayMax(301), shown(demand.todayLoadMaxValue), 0.01);

        demand.projectChooseButton.performClick();
        Intent request = shadowOf(hub).getNextStartedActivity();
        InstallFactorySelectActivity select = Robolectric.buildActivity(InstallFactorySelectActivity.class, request).setup().get();
        ExpandableListView factories = select.findViewById(R.id.list_install_factory_select_factory);
        TestServer.waitFor(() -> factories.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("Mill Incomer A", select.factoryAdapter.getChild(1, 0));
        factories.expandGroup(1);
        // Group 0 is collapsed and group 1 is expanded, so flat position 0 is group 0, position 1
        // is group 1 and position 2 is group 1's first child, "Mill Incomer A".
        shadowOf(factories).performItemClick(2);
        assertTrue(select.isFinishing());
        // Robolectric does not deliver a finished activity's result on its own, so the select
        // screen's code and intent are passed to the hub by hand.
        shadowOf(hub).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        assertEquals("Mill Incomer A", demand.subTitle.getText().toString());
        TestServer.waitFor(() -> demand.todayLoadMaxValue.getText().toString().matches("[0-9.,]+")
                && Math.abs(shown(demand.todayLoadMaxValue) - todayMax(401)) < 0.01);
        // Reads the third month page and compares it with the peak of this month so far, summed
        // from the first of the month.
        MonthDemandFragment month = (MonthDemandFragment) demand.monthPages.get(2);
        LocalDateTime now = LocalDateTime.now();
        double monthMax = 0;
        for (LocalDateTime t = now.toLocalDate().withDayOfMonth(1).atStartOfDay(); !t.isAfter(now); t = t.plusMinutes(15)) {
            monthMax = Math.max(monthMax, Readings.at(401, "P", t));
        }
        double max = monthMax;
        TestServer.waitFor(() -> month.maxDemandValueView.getText().toString().matches("[0-9.,]+")
                && Math.abs(shown(month.maxDemandValueView) - max) < 0.01);
    }
}
