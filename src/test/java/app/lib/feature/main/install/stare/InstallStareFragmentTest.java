/*
 * Robolectric test that signs in as an installer, opens the monitor hub's board and checks its
 * rows against the test server's data, then drives the filter screen to add more rows. names()
 * reads the first cell of each data row that the board's table builder produces. parceled()
 * round-trips intents through a Parcel, both the request into the filter screen and the result
 * back to the hub. Loading is asynchronous, so every check on server-backed fields waits through
 * TestServer.waitFor first.
 */
package app.lib.feature.main.install.stare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.install.monitor.InstallMonitorWrapActivity;
import com.garbemex.smarterenergy.allpublic.install.stare.filter.StareFilterActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import app.ids.AppSession;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class InstallStareFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static List<String> names(InstallStareFragment board) {
        List<String> names = new ArrayList<>();
        // buildTableData puts a header row at index 0, so subList(1, size + 1) takes exactly one
        // row per watch block info; the first cell joins the site and the point with a newline.
        for (List<String> row : board.buildTableData(board.watchBlockInfos).subList(1, board.watchBlockInfos.size() + 1)) {
            names.add(row.get(0));
        }
        return names;
    }

    /** The intent as another screen gets it: its extras copied through a parcel, as Android passes them. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Gives the copy's extras the test's class loader, so Parcelable extras defined by the app
        // can be rebuilt when they are read.
        copy.setExtrasClassLoader(InstallStareFragmentTest.class.getClassLoader());
        parcel.recycle();
        return copy;
    }

    @Test
    public void theBoardListsTheDemandSitesAndTheFilterAddsTheOthers() {
        CommonMainActivity main = SignIn.main("installer", "Install@123");
        // The project is set after sign-in completes, and the monitor tab depends on it.
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        main.monitorTab.performClick();
        Steps.idle();
        InstallMonitorWrapActivity hub = Steps.next(main, InstallMonitorWrapActivity.class);
        InstallStareFragment board = hub.boardFragment;
        assertTrue(board.isVisible());
        TestServer.waitFor(() -> board.watchBlockInfos != null);
        // The sites of the installer's partner counted by demand: only the mill's incomer.
        assertEquals(List.of("HZ Textile\nMill Incomer A"), names(board));
        LocalDateTime now = LocalDateTime.now();
        // The expected max demand is the highest 15-minute "P" reading of meter 401 from midnight
        // on the 1st of this month up to now; at 10:20 on the 3rd, the steps run from the 1st at
        // 00:00 to the 3rd at 10:15.
        double max = 0;
        for (LocalDateTime t = now.toLocalDate().withDayOfMonth(1).atStartOfDay(); !t.isAfter(now); t = t.plusMinutes(15)) {
            max = Math.max(max, Readings.at(401, "P", t));
        }
        assertEquals(max, board.watchBlockInfos.get(0).getTotalMaxDemand().doubleValue(), 0.01);

        board.filterButton.performClick();
        Intent request = shadowOf(hub).getNextStartedActivity();
        // The filter is built from the parceled request so it reads its extras the way it would
        // after a real start.
        StareFilterActivity filter = Robolectric.buildActivity(StareFilterActivity.class, parceled(request)).setup().get();
        filter.findViewById(R.id.check_require_capacity).performClick();
        filter.findViewById(R.id.text_stare_filter_complete).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(hub).receiveResult(request, shadowOf(filter).getResultCode(), parceled(shadowOf(filter).getResultIntent()));
        // Two rows means the mill's incomer plus the site the capacity option brought in.
        TestServer.waitFor(() -> board.watchBlockInfos.size() == 2);
        assertTrue(names(board).contains("Tianhe Tower\nTower Incomer"));
    }
}
