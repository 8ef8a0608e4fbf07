/*
 * Shows four pages in a ViewPager, each an InteractiveGardenFragment built with its own numeric id
 * and title. Four text tabs stay in step with the pages. Tapping a tab moves the pager, and
 * swiping a page only moves the highlight. initData looks up the pager and tab views. initViews
 * and initListeners use those fields, so they depend on initData having run first. The class also
 * acts as a ValueSource through getTotal.
 */
package com.garbemex.smarterenergy.allpublic.interactivegarden;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;

import app.interactive.InteractiveGardenFragment;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.patrol.contract.ValueSource;
import ui.pager.adapter.FragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class InteractiveGardenActivity extends MobileBaseActivity implements ValueSource {
    /**
     * No code here assigns this field, so getTotal returns null while the field is still null.
     */
    private ProjectListResponse projectList;
    private TextView consultText;
    private TextView industryTrendsText;
    private TextView electricKnowledgeText;
    private TextView platformAnnouncementText;
    private ViewPager pager;
    private FragmentPageAdapter pagerAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InteractiveGardenActivity.class));
    }

    @Override
    public void initViews() {
        // A limit of 4 covers the three pages next to any current page, so none of the four
        // fragments is destroyed when switching.
        pager.setOffscreenPageLimit(4);
        pagerAdapter = new FragmentPageAdapter(getFragmentManager(), createFragments());
        pager.setAdapter(pagerAdapter);
        // The pager starts on page 0, so only the highlight needs setting, and countPage is false.
        selectTab(0, false);
    }

    @Override
    public void initListeners() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager is already on this page, so countPage is false and only the highlight
                // changes.
                selectTab(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view id that matches none of the tabs falls back to page 0.
                int position = 0;
                if (v.getId() == ResourceIds.text_info_consult) {
                    position = 0;
                } else if (v.getId() == ResourceIds.text_industry_trends) {
                    position = 1;
                } else if (v.getId() == ResourceIds.text_electric_knowledge) {
                    position = 2;
                } else if (v.getId() == ResourceIds.text_platform_announcement) {
                    position = 3;
                }
                // countPage is true so that the pager moves to the tapped tab's page.
                selectTab(position, true);
            }
        };
        consultText.setOnClickListener(tabClickListener);
        industryTrendsText.setOnClickListener(tabClickListener);
        electricKnowledgeText.setOnClickListener(tabClickListener);
        platformAnnouncementText.setOnClickListener(tabClickListener);
    }

    @Override
    public void initData() {
        ((TextView) findView(ResourceIds.text_title_bar_title)).setText(StringRes.inclusive_analysis_reply);
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pager = (ViewPager) findView(ResourceIds.pager_info_content);
        consultText = (TextView) findView(ResourceIds.text_info_consult);
        industryTrendsText = (TextView) findView(ResourceIds.text_industry_trends);
        electricKnowledgeText = (TextView) findView(ResourceIds.text_electric_knowledge);
        platformAnnouncementText = (TextView) findView(ResourceIds.text_platform_announcement);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_interactive_garden);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Number getTotal() {
        return projectList != null ? projectList.getFactoryId() : null;
    }

    /**
     * The list order must match the tab positions 0 to 3 used by selectTab and the tab click
     * listener.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Each page gets a fixed numeric id and a localized title taken from string resources.
        fragmentList.add(InteractiveGardenFragment.newInstance(5100041, getString(StringRes.want_report)));
        fragmentList.add(InteractiveGardenFragment.newInstance(5100042, getString(StringRes.want_experiment)));
        fragmentList.add(InteractiveGardenFragment.newInstance(5100043, getString(StringRes.advice)));
        fragmentList.add(InteractiveGardenFragment.newInstance(5100044, getString(StringRes.diagnose)));
        return fragmentList;
    }

    /**
     * Clears all four highlights and then marks one, so exactly one tab is highlighted for
     * positions 0 to 3 and none for any other value. The pager moves only when countPage is true.
     */
    private void selectTab(int position, boolean countPage) {
        consultText.setSelected(false);
        industryTrendsText.setSelected(false);
        electricKnowledgeText.setSelected(false);
        platformAnnouncementText.setSelected(false);
        switch (position) {
            case 0:
                consultText.setSelected(true);
                break;
            case 1:
                industryTrendsText.setSelected(true);
                break;
            case 2:
                electricKnowledgeText.setSelected(true);
                break;
            case 3:
                platformAnnouncementText.setSelected(true);
                break;
        }
        if (countPage) {
            pager.setCurrentItem(position);
        }
    }

    @Override
    public List<Number> getValues() {
        return null;
    }
}
