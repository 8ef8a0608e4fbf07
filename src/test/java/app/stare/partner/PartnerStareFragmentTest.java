/*
 * Robolectric tests for the partner's monitor board. One test checks that its totals and rows
 * agree with data.json and the recorded readings. The other checks that tapping a column head
 * reorders the rows in both directions. openBoard signs in, opens the hub, unwraps the list's
 * adapter and waits for data rows. In table.data, row 0 holds the column heads and the data rows
 * follow it.
 */
package app.stare.partner;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.monitor.MonitorWrapActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ids.AppSession;
import app.sort.table.SortableTableAdapter;
import testsupport.Readings;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PartnerStareFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * hubOut is a one-element array that openBoard fills, so the caller gets the hub as well as
     * the returned table.
     */
    private static SortableTableAdapter openBoard(MonitorWrapActivity[] hubOut) {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        main.monitorTab.performClick();
        Steps.idle();
        MonitorWrapActivity hub = Steps.next(main, MonitorWrapActivity.class);
        hubOut[0] = hub;
        ListView list = hub.stareBoardFragment.getView().findViewById(R.id.udls_list_view_refresh);
        ListAdapter adapter = list.getAdapter();
        // A ListView wraps its adapter in a HeaderViewListAdapter when it has headers or footers,
        // so the sortable adapter is unwrapped first.
        SortableTableAdapter table = (SortableTableAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
        // A size above 1 means the header row plus at least one data row.
        TestServer.waitFor(() -> table.data.size() > 1);
        return table;
    }

    /** The value shown above a label of the totals. */
    private static String total(View board, String label) {
        // Totals sit in rows of cells inside view_flex; in each cell, child 1 is the label and
        // child 0 is its value.
        ViewGroup flex = board.findViewById(R.id.view_flex);
        for (int r = 0; r < flex.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) flex.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                ViewGroup cell = (ViewGroup) row.getChildAt(c);
                if (label.equals(((TextView) cell.getChildAt(1)).getText().toString())) {
                    return ((TextView) cell.getChildAt(0)).getText().toString();
                }
            }
        }
        throw new AssertionError("no total " + label);
    }

    /** The largest 15-minute power reading of a meter since the start of this month. */
    static double monthMax(int meter) {
        LocalDateTime now = LocalDateTime.now();
        double max = 0;
        // At 00:10 on the 1st this takes only the 00:00 reading, and a month with no readings yet
        // gives 0.
        for (LocalDateTime t = now.toLocalDate().withDayOfMonth(1).atStartOfDay(); !t.isAfter(now); t = t.plusMinutes(15)) {
            max = Math.max(max, Readings.at(meter, "P", t));
        }
        return max;
    }

    private static double number(String cell) {
        // Drops thousands separators before parsing, so "1,234.5" becomes 1234.5.
        return Double.parseDouble(cell.replace(",", ""));
    }

    @Test
    public void theBoardTotalsAndRowsComeFromThePartnersSites() {
        MonitorWrapActivity[] hub = new MonitorWrapActivity[1];
        SortableTableAdapter table = openBoard(hub);
        View board = hub[0].stareBoardFragment.getView();
        // capacity sums every measure point's totalCapacity. meters maps each point's name to the
        // id of a type 1 device with the same tariffInfoId; if several match, the last one wins.
        double capacity = 0;
        Map<String, Integer> meters = new HashMap<>();
        for (JsonElement e : Readings.data().getAsJsonArray("measurePoints")) {
            JsonObject point = e.getAsJsonObject();
            capacity += point.get("totalCapacity").getAsDouble();
            for (JsonElement d : Readings.data().getAsJsonArray("devices")) {
                JsonObject device = d.getAsJsonObject();
                if (device.get("deviceType").getAsInt() == 1 && device.get("tariffInfoId").equals(point.get("tariffInfoId"))) {
                    meters.put(point.get("measurePoint").getAsString(), device.get("deviceId").getAsInt());
                }
            }
        }
        assertEquals(capacity, number(total(board, "Total capacity")), 0.01);
        assertEquals(4, (int) number(total(board, "Total monitor user")));

        // The table should hold one row per mapped point plus the header row.
        assertEquals(meters.size() + 1, table.data.size());
        for (List<String> row : table.data.subList(1, table.data.size())) {
            // The first cell reads "site\npoint", so the text after the newline is the point name;
            // with no newline, indexOf returns -1 and the whole cell is used.
            String point = row.get(0).substring(row.get(0).indexOf('\n') + 1);
            // Column 2 must equal that point meter's month maximum, to within 0.01.
            assertEquals(point, monthMax(meters.get(point)), number(row.get(2)), 0.01);
        }
    }

    /** Whether the rows are ordered by the column, descending or ascending. */
    private static boolean ordered(SortableTableAdapter table, int column, boolean descending) {
        // Starting at i = 2 compares only data rows and skips the header at 0; equal neighbours
        // count as ordered either way.
        for (int i = 2; i < table.data.size(); i++) {
            double a = number(table.data.get(i - 1).get(column));
            double b = number(table.data.get(i).get(column));
            if (descending ? a < b : a > b) {
                return false;
            }
        }
        return true;
    }

    /** Taps the head of a column, as the table shows it. */
    private static void tapHead(MonitorWrapActivity hub, SortableTableAdapter table, String head) {
        ListView list = hub.stareBoardFragment.getView().findViewById(R.id.udls_list_view_refresh);
        // getView(0) builds the header row the table shows. The climb goes up through parents
        // because the click listener may sit on a container rather than on the text.
        View row = table.getView(0, null, list);
        TextView cell = findText(row, head);
        View v = cell;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static TextView findText(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals the given text, or
        // null when none does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tappingAColumnHeadSortsTheRowsOnTheServer() {
        MonitorWrapActivity[] hub = new MonitorWrapActivity[1];
        SortableTableAdapter table = openBoard(hub);
        // The head text of column 2, the column the board test checks against the month maximum.
        String head = table.data.get(0).get(2);
        tapHead(hub[0], table, head);
        // The first tap should sort descending, and the second tap ascending, which is also the
        // adapter's reported sort order.
        TestServer.waitFor(() -> ordered(table, 2, true));
        tapHead(hub[0], table, head);
        TestServer.waitFor(() -> ordered(table, 2, false));
        assertEquals("asc", table.getSortOrder());
    }
}
