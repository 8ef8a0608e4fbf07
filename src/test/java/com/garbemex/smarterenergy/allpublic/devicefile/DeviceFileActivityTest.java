/*
 * Robolectric test that walks the device archive as the client user, from type groups to sub-types
 * to the device list, and checks the two transformer records. tap() waits for a list's first page
 * and clicks the row whose flattened text contains the given text. texts() flattens a view tree in
 * depth-first order, putting "|" after each TextView's text.
 */
package com.garbemex.smarterenergy.allpublic.devicefile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ids.AppSession;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceFileActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /** Waits for the list's first page and taps the row with this text. */
    private static ListView tap(Activity screen, int listId, String text) {
        ListView list = screen.findViewById(listId);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Each getView call builds a fresh row view, which is searched for the text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                shadowOf(list).performItemClick(i);
                return list;
            }
        }
        // The error includes the first row's text to show what the list did contain.
        throw new AssertionError("no row " + text + " in " + texts(list.getAdapter().getView(0, null, list)));
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            // A row with "Device type" and "Transformer" labels gives "Device type|Transformer|".
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void theArchivesLeadFromTypeGroupsToEachDevicesRecord() {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        DeviceFileActivity types = Robolectric.buildActivity(DeviceFileActivity.class,
                AppModule.DeviceFile.getIntent(main, AppSession.getInstance().getRole())).setup().get();
        tap(types, R.id.list_device_file, "Primary equipment");
        DeviceFileChildActivity subTypes = Steps.next(types, DeviceFileChildActivity.class);
        tap(subTypes, R.id.list_device_file_child, "Transformer");
        DeviceInfoActivity devices = Steps.next(subTypes, DeviceInfoActivity.class);

        ListView list = devices.findViewById(R.id.list_device_info_list);
        // The Transformer group must list exactly two devices.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1# Transformer 1250kVA", ((TextView) first.findViewById(R.id.text_device_info_title)).getText().toString());
        // Only the leading fields are pinned and any text after them is not checked; the full text
        // is the failure message.
        assertTrue(texts(first), texts(first).startsWith("Device type|Transformer|Model|SCB13-1250/10|Room|Substation A|"
                + "Measure point|1# Incoming Line|Upstream device|1# Incoming Meter|Rated capacity (kVA)|1250|"));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("2# Transformer 800kVA", ((TextView) second.findViewById(R.id.text_device_info_title)).getText().toString());
    }
}
