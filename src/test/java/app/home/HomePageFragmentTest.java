/*
 * Covers the home screen for the partner, installer and finance roles. Each test signs in and
 * waits for the session project or the adapters to fill. It then clicks app tiles, news rows,
 * garden tiles or the project chooser. Results are checked through Robolectric's record of started
 * intents, or through the session after a switch. The installer test runs the full
 * start-for-result round trip: it builds the factory picker from the captured intent and passes
 * the picker's result code back to the main screen.
 */
package app.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.alarm.AlarmListActivity;
import com.garbemex.smarterenergy.allpublic.install.regionswitch.InstallFactorySelectActivity;
import com.garbemex.smarterenergy.allpublic.interactivegarden.add.InteractiveGardenAddActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.add.RepairAddActivity;
import com.garbemex.smarterenergy.allpublic.monitor.MonitorWrapActivity;
import com.garbemex.smarterenergy.allpublic.mycustomer.MyCustomerActivity;
import com.garbemex.smarterenergy.allpublic.webview.WebViewActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.android.FlutterActivity;

import app.ids.AppSession;
import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void homeShowsMyAppsAndNewsAndOpensThem() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        HomePageFragment home = main.homePageFragment;
        // Both lists fill from the server, so the test waits for each to be non-empty and for the
        // title before reading rows.
        TestServer.waitFor(() -> home.myAppAdapter.getItemCount() > 0 && home.infoAdapter.getItemCount() > 0);
        TestServer.waitFor(() -> "Smarter Energy".contentEquals(home.titleText.getText()));

        RecyclerView apps = main.findViewById(R.id.recycler_my_app);
        assertEquals("Real-time monitor", Rows.text(apps, 0, R.id.text_app_name));
        assertEquals("Alarm monitor", Rows.text(apps, 1, R.id.text_app_name));
        // Row 1 is the alarm tile, and the screen it must start is the monitor wrapper.
        Rows.click(apps, 1);
        Intent alarms = shadowOf(main).getNextStartedActivity();
        assertEquals(MonitorWrapActivity.class.getName(), alarms.getComponent().getClassName());

        RecyclerView news = main.findViewById(R.id.recycler_info);
        // The stub data yields exactly four news rows, and the first must carry the maintenance
        // notice.
        assertEquals(4, news.getAdapter().getItemCount());
        assertTrue(Rows.text(news, 0, R.id.text_info_title).contains("Maintenance window on 8 June"));
        Rows.click(news, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The article address travels in the intent extras, so their string form is searched for
        // it.
        assertTrue(page.getExtras().toString().contains("https://news.garbemex.example/notice/4"));
    }

    @Test
    public void bellOpensAlarmsAndTheProjectButtonSwitchesProject() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        TestServer.waitFor(() -> AppSession.getInstance().getCurrentProject() != null);
        // Kept to prove that the popup selection below changes the current project.
        Number first = AppSession.getInstance().getCurrentProject().getProjectId();

        main.findViewById(R.id.bell_partner_partner).performClick();
        assertEquals(AlarmListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.image_project_choose).performClick();
        // The chooser appears as a popup window, read back from Robolectric's record of the latest
        // one.
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Rows: the partner, its projects, then its sub-partner (collapsed).
        Rows.click(popup.getContentView().findViewById(R.id.list_item_tree), 2);
        // Clicking a project row must close the popup and switch the session to a different
        // project.
        assertFalse(popup.isShowing());
        assertNotEquals(first.intValue(), AppSession.getInstance().getCurrentProject().getProjectId().intValue());
    }

    @Test
    public void installerPicksTheProjectInTheFactoryScreen() {
        CommonMainActivity main = SignIn.main("installer", "Install@123");
        main.findViewById(R.id.image_project_choose).performClick();
        // The chooser starts the factory picker; its intent is reused both to build the picker and
        // to return the picker's result.
        Intent request = shadowOf(main).getNextStartedActivity();
        InstallFactorySelectActivity select = Robolectric.buildActivity(InstallFactorySelectActivity.class, request).setup().get();
        ExpandableListView factories = select.findViewById(R.id.list_install_factory_select_factory);
        TestServer.waitFor(() -> factories.getExpandableListAdapter().getGroupCount() == 2
                && AppSession.getInstance().getCurrentProject() != null);
        // The second project, while the session starts on the first.
        Number factoryId = select.factoryAdapter.getGroup(1).getFactoryId();
        assertNotEquals(factoryId.intValue(), AppSession.getInstance().getCurrentProject().getProjectId().intValue());
        // Child 0 of group 1 is the measure point that the click below selects.
        String point = select.factoryAdapter.getChild(1, 0);
        factories.expandGroup(1);
        // With group 0 collapsed and group 1 expanded, the flat positions are group 0 at 0, group
        // 1 at 1 and group 1's first child at 2.
        shadowOf(factories).performItemClick(2);
        assertTrue(select.isFinishing());

        // Robolectric does not deliver the result by itself, so it is handed to the main screen
        // with the picker's result code and no data.
        shadowOf(main).receiveResult(request, shadowOf(select).getResultCode(), null);
        assertEquals(factoryId.intValue(), AppSession.getInstance().getCurrentProject().getProjectId().intValue());
        assertEquals(point, AppSession.getInstance().getMeasurePointName());
    }

    @Test
    public void gardenTilesOpenReportPostAndLimitPowerScreens() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        RecyclerView garden = main.findViewById(R.id.recycler_interactive_garden);
        // Garden tile 0 must open the repair report screen.
        Rows.click(garden, 0);
        assertEquals(RepairAddActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Rows.click(garden, 2);
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(InteractiveGardenAddActivity.class.getName(), post.getComponent().getClassName());
        // Post tiles pass their kind in the "type" extra, and this tile must send 5100043.
        assertEquals(5100043, post.getIntExtra("type", 0));

        // The limit-power tool runs in the cached Flutter engine, started with its settings.
        Rows.click(garden, 4);
        Steps.next(main, FlutterActivity.class);
    }

    @Test
    public void financeUserGetsCustomerTilesAndOnlyTheAdviceItem() {
        CommonMainActivity main = SignIn.main("bank", "Bank@123");
        HomePageFragment home = main.homePageFragment;
        TestServer.waitFor(() -> home.myAppAdapter.getItemCount() > 0);

        RecyclerView apps = main.findViewById(R.id.recycler_my_app);
        // A finance user sees exactly two app tiles, and the first opens the customer list.
        assertEquals(2, apps.getAdapter().getItemCount());
        Rows.click(apps, 0);
        assertEquals(MyCustomerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        RecyclerView garden = main.findViewById(R.id.recycler_interactive_garden);
        // A single garden tile remains, and it sends the same type extra as the partner's post
        // tile.
        assertEquals(1, garden.getAdapter().getItemCount());
        Rows.click(garden, 0);
        assertEquals(5100043, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
    }
}
