/*
 * Checks that the client's summary screen shows last month's energy equal, within 1 kWh, to the
 * sum of that month's daily stub readings. The figure is found by its label. All visible text
 * views in the window are gathered in depth-first order, and the text just before the label is
 * taken as its value.
 */
package app.home.user;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.monitor.MonitorWrapActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import app.ids.AppSession;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HomeUserFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Collects visible TextView texts depth-first into out; a view that is not shown is skipped
     * together with all its children.
     */
    private static void texts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The figure shown with a label. */
    private static String figure(View screen, String label) {
        List<String> shown = new ArrayList<>();
        texts(screen, shown);
        // E.g. texts ending [..., "812.3 kWh", "Energy last month"] give "812.3 kWh"; a missing
        // label, or one at index 0, gives null.
        int at = shown.indexOf(label);
        return at > 0 ? shown.get(at - 1) : null;
    }

    @Test
    public void theCustomersSummaryShowsLastMonthsEnergyOfTheMeter() {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        main.monitorTab.performClick();
        Steps.idle();
        MonitorWrapActivity hub = Steps.next(main, MonitorWrapActivity.class);
        assertTrue(hub.radioSummary.isSelected());
        assertTrue(hub.partnersSummaryFragment.isVisible());
        View screen = hub.getWindow().getDecorView();
        // Waits until the figure exists and ends in kWh, so parsing only happens on a loaded
        // value.
        TestServer.waitFor(() -> figure(screen, "Energy last month") != null && figure(screen, "Energy last month").endsWith("kWh"));

        YearMonth last = YearMonth.now().minusMonths(1);
        double energy = 0;
        for (LocalDate d = last.atDay(1); !d.isAfter(last.atEndOfMonth()); d = d.plusDays(1)) {
            energy += Readings.dayEnergy(101, d);
        }
        String shown = figure(screen, "Energy last month");
        assertEquals(energy, Double.parseDouble(shown.substring(0, shown.indexOf(' '))), 1);
    }
}
