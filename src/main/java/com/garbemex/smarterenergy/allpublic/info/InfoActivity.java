/*
 * Shows a screen with four text tabs over a ViewPager that holds four list fragments, and keeps
 * the highlighted tab in step with the visible page. A tab click and a page swipe both end in
 * selectTab: a click passes true so the pager moves, and a swipe passes false because the pager
 * has already moved. initData must run before initViews and initListeners, because it assigns the
 * pager and tab fields that those two methods dereference.
 */
package com.garbemex.smarterenergy.allpublic.info;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.information.list.InfoListFragment;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import ui.pager.adapter.FragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息模块。
 */
public class InfoActivity extends MobileBaseActivity {

    /**
     * All six fields stay null until initData and initListeners assign them, so selectTab must not
     * be called before those methods have run.
     */
    public ViewPager pager;
    public FragmentPageAdapter pagerAdapter;
    public TextView consultText;
    public TextView industryTrendsText;
    public TextView electricKnowledgeText;
    public TextView platformAnnouncementText;

    /**
     * 启动信息列表页。
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 初始化页面切换与标签点击事件。
     */
    @Override
    public void initViews() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The perform flag is false here because the pager is already showing this page,
                // so only the tab highlight needs updating.
                selectTab(position, false);
            }
        });
        View.OnClickListener tabClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the clicked view matches none of the four ids, idx stays 0 and the first tab
                // is selected.
                int idx = 0;
                if (view.getId() == ResourceIds.text_info_consult) {
                    idx = 0;
                } else if (view.getId() == ResourceIds.text_industry_trends) {
                    idx = 1;
                } else if (view.getId() == ResourceIds.text_electric_knowledge) {
                    idx = 2;
                } else if (view.getId() == ResourceIds.text_platform_announcement) {
                    idx = 3;
                }
                // Passing true moves the pager. ViewPager then fires onPageSelected for the new
                // page, which calls selectTab again with false, so the highlight is applied twice
                // and no loop forms.
                selectTab(idx, true);
            }
        };
        consultText.setOnClickListener(tabClick);
        industryTrendsText.setOnClickListener(tabClick);
        electricKnowledgeText.setOnClickListener(tabClick);
        platformAnnouncementText.setOnClickListener(tabClick);
    }

    /**
     * 设置标题栏并获取控件。
     */
    @Override
    public void initData() {
        ((TextView) findView(ResourceIds.text_title_bar_title)).setText(
                StringRes.info_message);
        findView(ResourceIds.image_title_bar_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
        // The pager and the four tab views found here are the ones that initViews wires up and
        // selectTab toggles.
        pager = (ViewPager) findView(ResourceIds.pager_info_content);
        consultText = (TextView) findView(ResourceIds.text_info_consult);
        industryTrendsText =
                (TextView) findView(ResourceIds.text_industry_trends);
        electricKnowledgeText =
                (TextView) findView(ResourceIds.text_electric_knowledge);
        platformAnnouncementText =
                (TextView) findView(ResourceIds.text_platform_announcement);
    }

    /**
     * 初始化布局资源文件。
     */
    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_info);
    }

    /**
     * 活动创建时被框架调用。
     *
     * @param savedInstanceState 保存的状态信息
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置页面适配器并选中第一个标签。
     */
    @Override
    public void initListeners() {
        // 缓存全部四个页面
        pager.setOffscreenPageLimit(4);
        // The adapter pages follow the order of the list returned by createFragments, so page
        // index n is the fragment added n-th.
        pagerAdapter =
                new FragmentPageAdapter(getFragmentManager(), createFragments());
        // 数据适配器
        pager.setAdapter(pagerAdapter);
        // setAdapter leaves the pager on item 0, so only the highlight is set and the pager is not
        // moved.
        selectTab(0, false);
    }

    /**
     * 创建 Fragment列表。
     *
     * @return 返回与各标签关联的Fragment
     */
    public final List<Fragment> createFragments() {
        List<Fragment> list = new ArrayList<>();
        // Each number is passed unchanged to InfoListFragment.newInstance. Their order must match
        // the tab indices 0 to 3 used by the click handler and selectTab.
        list.add(InfoListFragment.newInstance(4008005));
        list.add(InfoListFragment.newInstance(4008006));
        list.add(InfoListFragment.newInstance(4008007));
        list.add(InfoListFragment.newInstance(
                4008008));
        return list;
    }

    /**
     * 切换页面。
     *
     * @param tabId     页号
     * @param perform 是否同时切换ViewPager当前页
     */
    public final void selectTab(int tabId, boolean perform) {
        // Every tab is cleared first so that at most one stays selected. An index outside 0 to 3
        // leaves all four cleared, and perform still forwards that index to setCurrentItem.
        consultText.setSelected(false);
        industryTrendsText.setSelected(false);
        electricKnowledgeText.setSelected(false);
        platformAnnouncementText.setSelected(false);
        switch (tabId) {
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
            default:
                break;
        }
        if (perform) {
            pager.setCurrentItem(tabId);
        }
    }

}
