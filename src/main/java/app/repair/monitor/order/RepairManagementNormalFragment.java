/*
 * Shows repair orders in a ViewPager with six list pages and keeps a TabLayout and five text tabs
 * in step with it. initView must find the pager, tabs and tabLayout before initListeners and
 * initData use them. initListeners creates the fragments, builds the adapter from them plus the
 * title strings from loadOrderStates, and links tabLayout to the pager. Swipes update the text tab
 * highlight only, while tab clicks also move the pager. refreshVisibleFragment and
 * dispatchJobUpdate walk fragments by index and treat the page on screen differently from the
 * others.
 */
package app.repair.monitor.order;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.ids.ArrayRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.base.BaseActivityFragment;
import app.bug.ValueCallback;
import ui.pager.adapter.FragmentPageAdapter;
import app.patrol.contract.Controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 报修管理——正常流程
 */
public class RepairManagementNormalFragment extends BaseActivityFragment {

    // pager：报修工单放的viewPage布局
    public ViewPager pager;
    // pendingTab:待处理
    public TextView pendingTab;
    // distributedTab:已分派
    public TextView distributedTab;
    // underWayTab:进行中
    public TextView underWayTab;
    // underReviewTab:审核中
    public TextView underReviewTab;
    // completedTab:已完成
    public TextView completedTab;
    // 碎片列表
    public List<Fragment> fragments;
    // pagerAdapter:顶部工单栏适配器
    public FragmentPageAdapter pagerAdapter;
    // 通过tabLayout将indicator和viewPage相关联 从而达到两者的同步
    public TabLayout tabLayout;

    public static RepairManagementNormalFragment newInstance() {
        return new RepairManagementNormalFragment();
    }

    @Override
    public int getLayoutId() {
        // 报修管理的布局
        return LayoutRes2.fragment_repair_monitor_repair_management_main_normal;
    }

    @Override
    public void initListeners() {
        // A limit of 6 covers the five other pages, so none of the six list fragments is destroyed
        // while swiping.
        pager.setOffscreenPageLimit(6);
        // Both fields are first assigned here, so fragments is null until initListeners has run.
        pager.setAdapter(pagerAdapter = new FragmentPageAdapter(getFragmentManager(), fragments = createFragments(), loadOrderStates()));
        // Must follow setAdapter, since TabLayout builds its tabs from the pager's current
        // adapter.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    public void initData() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // false, because the pager is already on this page. Page 5 matches no selectTab
                // case, so all text tabs end cleared.
                selectTab(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        View.OnClickListener tabTouchListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to 0, so an unmatched view id selects the first page.
                int position = 0;
                if (v.getId() == ResourceIds.text_check_order_pending) {  // 待处理
                    position = 0;
                } else if (v.getId() == ResourceIds.text_check_order_distributed) {  // 已分派
                    position = 1;
                } else if (v.getId() == ResourceIds.text_check_order_under_way) {   // 进行中
                    position = 2;
                } else if (v.getId() == ResourceIds.text_check_order_under_review) {   // 审核中
                    position = 3;
                } else if (v.getId() == ResourceIds.text_check_order_completed) {    // 已完成
                    position = 4;
                }
                // Moving the pager fires onPageSelected, which repeats selectTab with the same
                // index.
                selectTab(position, true);
            }
        };
        pendingTab.setOnClickListener(tabTouchListener);
        distributedTab.setOnClickListener(tabTouchListener);
        underWayTab.setOnClickListener(tabTouchListener);
        underReviewTab.setOnClickListener(tabTouchListener);
        completedTab.setOnClickListener(tabTouchListener);

    }

    /**
     * View组员的定位
     *
     * @param contentView 内容View
     */
    @Override
    public void initView(View contentView) {
        pager = contentView.findViewById(ResourceIds.pager_check_order);
        pendingTab = contentView.findViewById(ResourceIds.text_check_order_pending);
        distributedTab = contentView.findViewById(ResourceIds.text_check_order_distributed);
        underWayTab = contentView.findViewById(ResourceIds.text_check_order_under_way);
        underReviewTab = contentView.findViewById(ResourceIds.text_check_order_under_review);
        completedTab = contentView.findViewById(ResourceIds.text_check_order_completed);

        // 通过tabLayout将indicator和viewPage相关联
        tabLayout = contentView.findViewById(ResourceIds.tab_layout_repair_management);
    }

    /**
     * 刷新当前显示的Fragment，其余Fragment标记为待更新
     */
    public void refreshVisibleFragment() {
        // The page on screen gets reset, which reloads at once. The other pages get refresh, which
        // only marks them for onVisible. Fragments that are not Controller are skipped.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof Controller) {
                Controller refreshableFragment = (Controller) fragment;
                if (i == pager.getCurrentItem()) {
                    refreshableFragment.reset();
                } else {
                    refreshableFragment.refresh();
                }
            }
        }
    }

    /**
     * 创建工单页里的按照状态分类的六个碎片
     *
     * @return 状态碎片的集合
     */
    public final List<Fragment> createFragments() {
        // Arguments are not in index order: page 4 gets 5 and page 5 gets 4. The tab positions 0
        // to 4 map to pages 0 to 4 only, so page 5 has no text tab.
        List<Fragment> list = new ArrayList<>();
        list.add(RepairOrderListFragment2.newInstance(0));
        list.add(RepairOrderListFragment2.newInstance(1));
        list.add(RepairOrderListFragment2.newInstance(2));
        list.add(RepairOrderListFragment2.newInstance(3));
        list.add(RepairOrderListFragment2.newInstance(5));
        list.add(RepairOrderListFragment2.newInstance(4));
        return list;
    }

    public final List<String> loadOrderStates() {
        // Arrays.asList gives a fixed-size list backed by the resource array, so it cannot be
        // added to or shortened.
        return Arrays.asList(getResources().getStringArray(ArrayRes.repair_order_state));
    }

    /**
     * 抢修状态变化监听
     */
    public void dispatchJobUpdate(Intent data) {
        // A missing job_id extra yields -1.
        int jobId = data.getIntExtra("job_id", -1);
        for (int i = 0; i < fragments.size(); i++) {
            // Each page must implement ValueCallback or the cast throws ClassCastException. The
            // current page gets onValue with the job id, and the others get onUpdate.
            ValueCallback updatableFragment = (ValueCallback) fragments.get(i);
            if (i == pager.getCurrentItem()) {
                updatableFragment.onValue(jobId);
            } else {
                updatableFragment.onUpdate();
            }
        }
    }

    /**
     * 选中当前的Tab
     *
     * @param index 当前的索引
     * @param page  是否同时切换页面
     */
    public final void selectTab(int index, boolean page) {
        // All five tabs are cleared first; an index outside 0 to 4, such as page 5, leaves none
        // highlighted.
        pendingTab.setSelected(false);
        distributedTab.setSelected(false);
        underWayTab.setSelected(false);
        underReviewTab.setSelected(false);
        completedTab.setSelected(false);
        switch (index) {
            case 4:
                completedTab.setSelected(true);
                break;
            case 3:
                underReviewTab.setSelected(true);
                break;
            case 2:
                underWayTab.setSelected(true);
                break;
            case 1:
                distributedTab.setSelected(true);
                break;
            case 0:
                pendingTab.setSelected(true);
                break;
        }

        if (page) {
            // Only tab clicks pass true; swipes leave the pager where it is.
            pager.setCurrentItem(index);
        }
    }
}
