/*
 * Checks the more-info screen, where each tab is a pager page whose list loads from the test
 * server. A consult row opens its article in the web view screen, with the article's URL and the
 * tab's label. Switching to the announcement tab moves the selected state between the tab headers
 * and loads that tab's own list.
 */
package com.garbemex.smarterenergy.allpublic.info;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.webview.WebViewActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Rows;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void moreInfoListsEachTypeAndOpensTheArticle() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        main.findViewById(R.id.text_more_info).performClick();
        InfoActivity info = Steps.next(main, InfoActivity.class);

        // Tab 0 is the consult list. It is read from the pager fragment's view, so that page must
        // already exist.
        RecyclerView consult = list(info, 0);
        TestServer.waitFor(() -> consult.getAdapter().getItemCount() == 1);
        assertEquals("Demand charge rules for 2025", Rows.text(consult, 0, R.id.text_info_title));
        Rows.click(consult, 0);
        WebViewActivity article = Steps.next(info, WebViewActivity.class);
        // The article screen loads the URL that the test server gives for the row, and its title
        // shows the consult tab label.
        assertEquals("https://news.garbemex.example/consult/1", shadowOf(article.webView).getLastLoadedUrl());
        assertTrue(Steps.shows(article, info.getString(R.string.info_consult)));

        info.findViewById(R.id.text_platform_announcement).performClick();
        // Only the clicked tab header is selected, so the consult header loses its selected state.
        assertTrue(info.findViewById(R.id.text_platform_announcement).isSelected());
        assertFalse(info.findViewById(R.id.text_info_consult).isSelected());
        // The announcement list is at pager index 3. The tab is clicked first so its page view
        // exists before the lookup.
        RecyclerView notices = list(info, 3);
        TestServer.waitFor(() -> notices.getAdapter().getItemCount() == 1);
        assertEquals("Maintenance window on 8 June", Rows.text(notices, 0, R.id.text_info_title));
    }

    /** The list of the page of this tab. */
    private static RecyclerView list(InfoActivity info, int tab) {
        // getView is null for a page whose view has not been created yet. The list id is shared by
        // every tab's page.
        View page = info.pagerAdapter.getItem(tab).getView();
        return page.findViewById(R.id.list_info_list);
    }
}
