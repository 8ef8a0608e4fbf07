/*
 * Signs in as the bank user and opens the first entry of the home app list, which leads to the
 * customer list. From there it checks the status tabs, one customer's warnings and warning detail,
 * and its usage page against the stub data. openCustomers makes the entry, list finds a pager
 * page's recycler by the tag the framework pager adapter gives each page, and count reads the
 * number in brackets from a tab title.
 */
package com.garbemex.smarterenergy.allpublic.mycustomer;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.mycustomer.warn.WarnActivity;
import com.garbemex.smarterenergy.allpublic.mycustomer.warn.detail.WarnDetailActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MyCustomerActivityTest {
    /**
     * Name on the first customer row in the stub data, and also the heading expected on that
     * customer's warning page.
     */
    private static final String FIRST = "Shenzhen Precision Plastics Co., Ltd.";
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void eachStatusTabListsAsManyCustomersAsItsTitleCounts() {
        MyCustomerActivity customers = openCustomers();
        TabLayout tabs = customers.findViewById(R.id.tab_layout_my_customer);
        // Tab titles only gain their counts once the data has loaded. Waiting for "(4)" on tab 0
        // ensures the loop reads filled titles.
        TestServer.waitFor(() -> String.valueOf(tabs.getTabAt(0).getText()).contains("(4)"));
        int listed = 0;
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            RecyclerView list = list(customers, i);
            int count = count(tabs.getTabAt(i).getText());
            TestServer.waitFor(() -> list.getAdapter().getItemCount() == count);
            // Tab 0 lists all customers, so it is left out of the sum. The three status tabs must
            // then add up to the same 4 with no gaps or overlap; for example, 2 + 1 + 1 = 4.
            listed += i == 0 ? 0 : count;
        }
        assertEquals(4, listed);
        assertEquals(FIRST, Rows.text(list(customers, 0), 0, R.id.text_factory_name));
    }

    @Test
    public void aCustomersWarningsOpenTheirDetail() {
        MyCustomerActivity customers = openCustomers();
        RecyclerView list = list(customers, 0);
        // All four rows must be bound before the first row's button can be clicked.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 4);
        Rows.click(list, 0, R.id.button_warn_list);

        WarnActivity warns = Steps.next(customers, WarnActivity.class);
        assertTrue(Steps.shows(warns, FIRST));
        RecyclerView warnings = list(warns, 0);
        TestServer.waitFor(() -> warnings.getAdapter().getItemCount() > 0);
        // The first warning's time is kept so the detail page can be matched against it later.
        String time = Rows.text(warnings, 0, R.id.text_item_time);

        // A longer time range (a month; a year's answer is slow on a busy machine) lists more of
        // the weekly drops. The list's refresh header first closes (it stays open at least
        // 300 ms); a range chosen before that does not reload.
        int halfMonth = warnings.getAdapter().getItemCount();
        Steps.passTime(1);
        warns.findViewById(R.id.layout_time_select).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        // Row 1 of the range dialog is the month choice, as the next assertion confirms through
        // the within_a_month label.
        Rows.click(range.findViewById(R.id.list_item_select), 1);
        range.findViewById(R.id.text_confirm).performClick();
        assertTrue(Steps.shows(warns, warns.getString(R.string.within_a_month)));
        // Having more rows than before the change proves the list reloaded with the longer range.
        TestServer.waitFor(() -> warnings.getAdapter().getItemCount() > halfMonth);
        Rows.click(warnings, 0, R.id.layout_content);

        WarnDetailActivity detail = Steps.next(warns, WarnDetailActivity.class);
        TestServer.waitFor(() -> Steps.shows(detail, time));
        String month = time.substring(0, time.indexOf('\u6708') + 1);
        assertTrue(Steps.shows(detail, detail.getString(R.string.format_use_trend, month)));
        assertTrue(Steps.shows(detail, "Customer manager: Xu Fang"));
    }

    @Test
    public void electricDetailShowsTheCustomersUsage() {
        MyCustomerActivity customers = openCustomers();
        RecyclerView list = list(customers, 0);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The row's electric figure is kept to compare with the usage page's last-day field.
        String lastDay = Rows.text(list, 0, R.id.text_last_month_electric);
        Rows.click(list, 0, R.id.use_electric_detail);

        WarnActivity usage = Steps.next(customers, WarnActivity.class);
        TestServer.waitFor(() -> Steps.shows(usage, "Nanshan"));
        assertEquals(lastDay, ((TextView) usage.findViewById(R.id.text_last_day_use)).getText().toString());
        assertTrue(Steps.shows(usage, "Customer manager: Xu Fang"));
    }

    /**
     * The wait for exactly two home app entries ensures the click lands on a loaded list, and
     * entry 0 must be the customer list.
     */
    private static MyCustomerActivity openCustomers() {
        CommonMainActivity main = SignIn.main("bank", "Bank@123");
        TestServer.waitFor(() -> main.homePageFragment.myAppAdapter.getItemCount() == 2);
        Rows.click(main.findViewById(R.id.recycler_my_app), 0);
        return Steps.next(main, MyCustomerActivity.class);
    }

    /** The list (recycler_real_time) of a pager page. */
    private static RecyclerView list(Activity activity, int page) {
        // WarnActivity has its own pager id; any other activity is taken to be the customer list.
        View pager = activity.findViewById(activity instanceof WarnActivity ? R.id.viewPager_warn : R.id.viewPager_my_customer);
        // Builds the tag the framework's pager adapter gives each page, for example
        // "android:switcher:12:1" for pager id 12 and page 1. A page not yet created has no
        // fragment, so findFragmentByTag returns null and getView throws.
        String tag = "android:switcher:" + pager.getId() + ":" + page;
        return activity.getFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recycler_real_time);
    }

    /** The count in a tab title such as "All (4)". */
    private static int count(CharSequence title) {
        // Finds the first run of digits in brackets, so "All (4)" gives 4. With no match, the
        // assertion fails with the title as its message. A number too large for an int makes
        // parseInt throw.
        Matcher m = Pattern.compile("\\((\\d+)\\)").matcher(title);
        assertTrue(String.valueOf(title), m.find());
        return Integer.parseInt(m.group(1));
    }
}
