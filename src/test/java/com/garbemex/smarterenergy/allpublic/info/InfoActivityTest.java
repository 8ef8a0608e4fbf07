package com.garbemex.smarterenergy.allpublic.info;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.webview.WebViewActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.EnergyServer;
import testsupport.Rows;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    private EnergyServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void moreInfoListsEachTypeAndOpensTheArticle() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        main.findViewById(R.id.text_more_info).performClick();
        InfoActivity info = Steps.next(main, InfoActivity.class);

        RecyclerView consult = list(info, 0);
        TestServer.waitFor(() -> consult.getAdapter().getItemCount() == 1);
        assertEquals("Demand charge rules for 2025", Rows.text(consult, 0, R.id.text_info_title));
        Rows.click(consult, 0);
        Intent article = shadowOf(info).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getExtras().toString().contains("https://news.garbemex.example/consult/1"));

        info.findViewById(R.id.text_platform_announcement).performClick();
        assertTrue(info.findViewById(R.id.text_platform_announcement).isSelected());
        assertFalse(info.findViewById(R.id.text_info_consult).isSelected());
        RecyclerView notices = list(info, 3);
        TestServer.waitFor(() -> notices.getAdapter().getItemCount() == 1);
        assertEquals("Maintenance window on 8 June", Rows.text(notices, 0, R.id.text_info_title));
    }

    /** The list of the page of this tab. */
    private static RecyclerView list(InfoActivity info, int tab) {
        View page = info.pagerAdapter.getItem(tab).getView();
        return page.findViewById(R.id.list_info_list);
    }
}
