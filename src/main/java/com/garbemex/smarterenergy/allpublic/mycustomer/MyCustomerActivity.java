/*
 * Shows a customer list split into four pages, each a CustomerListFragment given its own code,
 * inside a ViewPager tied to a TabLayout. initLayout sets the content view. initData then builds
 * the adapter from createFragments and createTabTitles, links the tabs to the pager and posts the
 * divider styling. updateTabTitles can later relabel each tab with a count taken from a
 * BankGuestInfoListResponse, using the same position order as the fragments and the title array.
 */
package com.garbemex.smarterenergy.allpublic.mycustomer;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.common.BackTitleBarFragment;
import com.garbemex.smarterenergy.protocols.bean.response.BankGuestInfoListResponse;

import app.ids.ArrayRes;
import app.ids.DrawableRes;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.customer.CustomerListFragment;
import app.scada.ui.SimplePagerAdapter;
import app.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的客户界面
 */
public class MyCustomerActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction {
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public SimplePagerAdapter pagerAdapter;


    /**
     * Builds the launch intent with no extras, because each page is set up from fixed codes in
     * createFragments.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MyCustomerActivity.class);
    }


    // region Apply Tab Dividers
    private void applyTabDividers() {
        styleTabDividers(tabLayout);
    }

    /**
     * Child 0 of a TabLayout is the strip that holds the tab views, a LinearLayout subclass, so
     * dividers set on it appear between tabs. The padding is 2dp converted to pixels for this
     * screen.
     */
    public final void styleTabDividers(final TabLayout tabLayout) {
        final LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, DrawableRes.shape_vertical_divider));
        linearLayout.setDividerPadding(DisplayUtil.dipToPx(this, 2f));
    }
    // endregion

    // region Tab UI & Adapter

    public void updateTabTitles(final BankGuestInfoListResponse bean) {
        // Position i pairs tab i with title strings[i] and count counts[i]. Counts 0 to 3 are all,
        // red, green and normal warnings, so the title array must hold at least four entries. A
        // null bean or a null count shows 0; for example, getWarnRed() returning null gives
        // counts[1] = 0 before badge formatting.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            String[] strings = getResources()
                .getStringArray(ArrayRes.tag_my_customer);

            if (strings == null) {
                return;
            }
            int[] counts = new int[strings.length];
            if (bean != null) {
                counts[0] = (bean.getWarnAll() != null ? bean.getWarnAll() : 0);
                counts[1] = (bean.getWarnRed() != null ? bean.getWarnRed() : 0);
                counts[2] = (bean.getWarnGreen() != null ? bean.getWarnGreen() : 0);
                counts[3] = (bean.getWarnNormal() != null ? bean.getWarnNormal() : 0);
            }
            if (tab != null) {
                String countText = FormatUtils.formatBadgeCount(counts[i]);
                String title = strings[i];
                tab.setText(getString(StringRes.format_status_count, title, countText));
            }
        }
    }

    public final List<Fragment> createFragments() {
        final List<Fragment> fragments = new ArrayList<>();

        // This order must match the tag_my_customer titles, because the adapter pairs fragments
        // and titles by position.
        fragments.add(CustomerListFragment.newInstance("1"));
        fragments.add(CustomerListFragment.newInstance("4"));
        fragments.add(CustomerListFragment.newInstance("3"));
        fragments.add(CustomerListFragment.newInstance("2"));

        return fragments;
    }


    public final List<String> createTabTitles() {
        final String[] tabTexts = getResources()
            .getStringArray(ArrayRes.tag_my_customer);

        return Arrays.asList(tabTexts);
    }
    // endregion

    // region Activity Lifecycle

    @Override
    public void initData() {
        viewPager = findViewById(ResourceIds.viewPager_my_customer);
        // A limit of 4 keeps all four pages alive, so swiping never recreates a list.
        viewPager.setOffscreenPageLimit(4);


        pagerAdapter = new SimplePagerAdapter(getFragmentManager(),
            createFragments(), createTabTitles());
        viewPager.setAdapter(pagerAdapter);


        tabLayout = findViewById(ResourceIds.tab_layout_my_customer);
        // setupWithViewPager fills the tabs from the adapter's titles, which is why the adapter is
        // set first.
        tabLayout.setupWithViewPager(viewPager);
        // Posted so the divider styling runs on the UI thread after this method returns, once the
        // tabs are in the strip.
        tabLayout.post(this::applyTabDividers);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_my_customer);
    }

    @Override
    public void initViews() {

    }

    @Override
    public String getTitleText() {
        return getString(StringRes.my_customer);
    }
    // endregion
}
