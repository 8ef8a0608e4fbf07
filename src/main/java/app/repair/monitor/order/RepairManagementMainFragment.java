/*
 * Shows repair orders in a ViewPager with four text tabs above it, one page per order state, and
 * keeps the highlighted tab and the current page in step in both directions. initView must find
 * the pager and tabs before initListeners and initData run, because both use them. initListeners
 * builds the page fragments and stores them in fragments, which refreshVisibleFragment and
 * dispatchJobUpdate later walk by index. A swipe only moves the highlight, while a tab click also
 * moves the pager.
 */
package app.repair.monitor.order;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.base.BaseActivityFragment;
import app.bug.ValueCallback;
import ui.pager.adapter.FragmentPageAdapter;
import app.patrol.contract.Controller;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修管理——抢修流程
 */
public class RepairManagementMainFragment extends BaseActivityFragment {

    // pager：报修工单放的viewPage布局
    public ViewPager pager;
    // dispatchTab:已派单
    public TextView dispatchedTab;
    // receiptTab:已接单
    public TextView receiptTab;
    // rushRepairTab:抢修中
    public TextView rushRepairTab;
    // completedTab:已完成
    public TextView completedTab;
    // 碎片列表
    public List<Fragment> fragments;

    public static RepairManagementMainFragment newInstance() {
        return new RepairManagementMainFragment();
    }

    @Override
    public int getLayoutId() {
        // 报修管理的布局
        return LayoutRes2.fragment_repair_monitor_repair_management_main_95598;
    }

    @Override
    public void initListeners() {
        // A limit of 4 covers all three other pages, so all four list fragments stay created while
        // swiping.
        pager.setOffscreenPageLimit(4);
        // fragments is first assigned here, so refreshVisibleFragment and dispatchJobUpdate must
        // not run before initListeners.
        pager.setAdapter(new FragmentPageAdapter(getFragmentManager(), fragments = createFragments()));
        // Highlights the first tab to match the pager's starting page 0, without moving the pager.
        selectTab(0, false);
    }

    @Override
    public void initData() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager has already moved, so false only updates the highlight.
                selectTab(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        View.OnClickListener tabTouchListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts at 0, so a view whose id matches none of the four tabs selects the first
                // tab and page.
                int position = 0;
                if (v.getId() == ResourceIds.text_already_dispatch) {  // 已派单
                    position = 0;
                } else if (v.getId() == ResourceIds.text_already_receipt) {  // 已接单
                    position = 1;
                } else if (v.getId() == ResourceIds.text_rush_repair) {   // 抢修中
                    position = 2;
                } else if (v.getId() == ResourceIds.text_already_completed) {    // 已完成
                    position = 3;
                }
                // The pager move fires onPageSelected, which calls selectTab again with the same
                // index and sets the same highlight.
                selectTab(position, true);
            }
        };
        dispatchedTab.setOnClickListener(tabTouchListener);
        receiptTab.setOnClickListener(tabTouchListener);
        rushRepairTab.setOnClickListener(tabTouchListener);
        completedTab.setOnClickListener(tabTouchListener);
    }

    /**
     * View组员的定位
     *
     * @param contentView 内容View
     */
    @Override
    public void initView(View contentView) {
        pager = contentView.findViewById(ResourceIds.pager_check_order_95598);
        dispatchedTab = contentView.findViewById(ResourceIds.text_already_dispatch);
        receiptTab = contentView.findViewById(ResourceIds.text_already_receipt);
        rushRepairTab = contentView.findViewById(ResourceIds.text_rush_repair);
        completedTab = contentView.findViewById(ResourceIds.text_already_completed);
    }

    /**
     * 刷新当前显示的Fragment，其余Fragment标记为待更新
     */
    public void refreshVisibleFragment() {
        // The page on screen gets reset, which in RepairOrderListFragment starts a reload at once.
        // Every other page gets refresh, which only calls markInitialized for onVisible to act on
        // later. Fragments that are not Controller are skipped.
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
     * 创建工单页里的按照状态分类的四个碎片
     *
     * @return 状态碎片的集合
     */
    public final List<Fragment> createFragments() {
        // Index i holds state i + 1, so page 0 is state 1 and page 3 is state 4, matching the tab
        // positions used by the click listener and selectTab.
        List<Fragment> list = new ArrayList<>();
        list.add(RepairOrderListFragment.newInstance(1)); // 已派单
        list.add(RepairOrderListFragment.newInstance(2)); // 已接单
        list.add(RepairOrderListFragment.newInstance(3)); // 抢修中
        list.add(RepairOrderListFragment.newInstance(4)); // 已完成
        return list;
    }

    /**
     * 抢修状态变化监听
     */
    public void dispatchJobUpdate(Intent data) {
        // A missing job_id extra gives -1, which removes a row only if an item carries that id.
        int jobId = data.getIntExtra("job_id", -1);
        for (int i = 0; i < fragments.size(); i++) {
            // Every page must implement ValueCallback or the cast throws ClassCastException. The
            // visible page gets the job id to remove that row, and the rest get onUpdate.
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
        // All tabs are cleared first so that only one ends up highlighted. An index outside 0 to 3
        // leaves every tab cleared.
        dispatchedTab.setSelected(false);
        receiptTab.setSelected(false);
        rushRepairTab.setSelected(false);
        completedTab.setSelected(false);
        switch (index) {
            case 3:
                completedTab.setSelected(true);
                break;
            case 2:
                rushRepairTab.setSelected(true);
                break;
            case 1:
                receiptTab.setSelected(true);
                break;
            case 0:
                dispatchedTab.setSelected(true);
                break;
        }

        if (page) {
            pager.setCurrentItem(index);
        }
    }
}
