/*
 * Shows the warnings for one customer in a single-page ViewPager. The page is chosen by an int
 * type passed with the BankGuestBean in the launch intent. onCreate reads both extras before the
 * base setup runs, and the WarnHost getters then pass fields of that bean to the hosted fragment.
 */
package com.garbemex.smarterenergy.allpublic.mycustomer.warn;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.common.BackTitleBarFragment;
import com.garbemex.smarterenergy.protocols.bean.response.BankGuestBean;

import app.ids.ArrayRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.customer.warn.WarnDetailFragment;
import app.customer.warn.WarnHost;
import app.customer.warn.WarnListFragment;
import app.scada.ui.SimplePagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 告警清单界面
 */
public class WarnActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction, WarnHost {
    public SimplePagerAdapter pagerAdapter;
    public BankGuestBean bankGuest;
    public int type;
    public ViewPager viewPager;

    /**
     * The extras are read back under the same "data" and "type" keys in onCreate.
     */
    public static Intent newIntent(Context context, BankGuestBean bankGuest, int type) {
        return new Intent(context, WarnActivity.class)
            .putExtra("data", bankGuest)
            .putExtra("type", type);
    }

    public static void start(Context context, BankGuestBean bankGuest, int type) {
        context.startActivity(newIntent(context, bankGuest, type));
    }

    public final List<String> createTabTitles() {
        // type is used as an index into the tab_warn array, so it must be a valid position in it;
        // only that one title is used.
        return Collections.singletonList(getResources().getStringArray(ArrayRes.tab_warn)[type]);
    }

    // region BackTitleBarFragment.TitleBarAction
    @Override
    public String getTitleText() {
        return bankGuest.getFactoryName();
    }
    // endregion

    @Override
    public String getStartDate() {
        return bankGuest.getWarnPkId();
    }

    @Override
    public String getManagerName() {
        return bankGuest.getManagerName();
    }

    @Override
    public String getFactoryId() {
        return bankGuest.getFactoryId();
    }

    // region Initializations
    @Override
    public void initData() {
        viewPager = findViewById(ResourceIds.viewPager_warn);
        // The adapter holds a single page, so this limit only keeps that page loaded.
        viewPager.setOffscreenPageLimit(2);

        pagerAdapter = new SimplePagerAdapter(getFragmentManager(),
            createFragments(), createTabTitles());
        viewPager.setAdapter(pagerAdapter);
    }

    public final List<Fragment> createFragments() {
        final List<Fragment> fragments = new ArrayList<>();
        // Type 0 shows the warning list; any other type shows the detail page.
        if (type == 0) {
            fragments.add(WarnListFragment.newInstance("1"));
        } else {
            fragments.add(WarnDetailFragment.newInstance());
        }
        return fragments;
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_warn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so any init hook called from the base onCreate, such as
        // initData building fragments from type, already sees these values. A missing "type" extra
        // falls back to 0.
        bankGuest = getIntent().getParcelableExtra("data");
        type = getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
    }
}
