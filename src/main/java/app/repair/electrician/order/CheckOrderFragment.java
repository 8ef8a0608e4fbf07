/*
 * Hosts five order-list pages in a ViewPager, with a row of five text tabs whose selected state
 * follows the current page. initView finds the pager and the tabs, and both initListeners and
 * initData use these fields, so initView must run first. initListeners builds the pages and the
 * adapter and highlights the first tab. initData connects swipes and tab clicks to
 * updateTabSelection. refreshVisibleFragments and dispatchJobIdToFragments push changes to every
 * page, and they treat the page on screen differently from the hidden ones.
 */
package app.repair.electrician.order;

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

/** CheckOrderFragment：抢修工单管理，按工单状态分页展示。 */
public class CheckOrderFragment extends BaseActivityFragment {
    public ViewPager pager;
    public TextView tabNotBegin;
    public TextView tabUnderWay;
    public TextView tabUnderReview;
    public TextView tabBack;
    public TextView tabCompleted;
    public List<Fragment> fragments;

    public static void selectPage(CheckOrderFragment fragment, int pos, boolean smoothScroll) {
        fragment.updateTabSelection(pos, smoothScroll);
    }

    @Override
    public int getLayoutId() { return LayoutRes2.fragment_repair_electrician_repair_management_main_normal; }

    @Override
    public void initListeners() {
        // A limit of 4 pages on each side covers all five pages, so no page is destroyed when it
        // scrolls out of view.
        pager.setOffscreenPageLimit(4);
        fragments = createFragments();
        pager.setAdapter(new FragmentPageAdapter(getFragmentManager(), fragments));
        // This only highlights the first tab; passing false skips setCurrentItem because a new
        // adapter already starts at page 0.
        updateTabSelection(0, false);
    }

    @Override
    public void initData() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            // Passing false only re-highlights the tab, because the pager is already on this page.
            @Override public void onPageSelected(int position) { selectPage(CheckOrderFragment.this, position, false); }
            @Override public void onPageScrollStateChanged(int state) { }
        });
        View.OnClickListener listener = view -> {
            // A view id that matches no tab falls through to page 0.
            int index = 0;
            if (view.getId() == ResourceIds.text_check_order_not_begin) {
                index = 0;
            } else if (view.getId() == ResourceIds.text_check_order_under_way) {
                index = 1;
            } else if (view.getId() == ResourceIds.text_check_order_under_review) {
                index = 2;
            } else if (view.getId() == ResourceIds.text_check_order_back) {
                index = 3;
            } else if (view.getId() == ResourceIds.text_check_order_completed) {
                index = 4;
            }
            // Passing true makes updateTabSelection call setCurrentItem, and the pager's
            // onPageSelected above then highlights the same tab again with no other effect.
            selectPage(CheckOrderFragment.this, index, true);
        };
        tabNotBegin.setOnClickListener(listener);
        tabUnderWay.setOnClickListener(listener);
        tabUnderReview.setOnClickListener(listener);
        tabBack.setOnClickListener(listener);
        tabCompleted.setOnClickListener(listener);
    }

    @Override
    public void initView(View root) {
        pager = (ViewPager) root.findViewById(ResourceIds.pager_check_order);
        tabNotBegin = (TextView) root.findViewById(ResourceIds.text_check_order_not_begin);
        tabUnderWay = (TextView) root.findViewById(ResourceIds.text_check_order_under_way);
        tabUnderReview = (TextView) root.findViewById(ResourceIds.text_check_order_under_review);
        tabBack = (TextView) root.findViewById(ResourceIds.text_check_order_back);
        tabCompleted = (TextView) root.findViewById(ResourceIds.text_check_order_completed);
    }

    /**
     * Pages are split by pager.getCurrentItem(): the visible page gets reset and every hidden page
     * gets refresh. Pages that are not a Controller are skipped.
     */
    public void refreshVisibleFragments() {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof Controller) {
                Controller resetWithCaller = (Controller) fragment;
                if (i == pager.getCurrentItem()) {
                    resetWithCaller.reset();
                } else {
                    resetWithCaller.refresh();
                }
            }
        }
    }

    /**
     * For the last two tabs the argument differs from the tab position: position 3 gets 4 and
     * position 4 gets 3. The order of this list, not the argument, decides which tab shows which
     * page.
     */
    public final List<Fragment> createFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(RepairOrderListFragment.newInstance(0));
        list.add(RepairOrderListFragment.newInstance(1));
        list.add(RepairOrderListFragment.newInstance(2));
        list.add(RepairOrderListFragment.newInstance(4));
        list.add(RepairOrderListFragment.newInstance(3));
        return list;
    }

    /**
     * Reads the job_id extra, which is -1 when absent, and passes it only to the visible page
     * through onValue; hidden pages just get onUpdate.
     */
    public void dispatchJobIdToFragments(Intent data) {
        int result = data.getIntExtra("job_id", -1);
        for (int i = 0; i < fragments.size(); i++) {
            ValueCallback callback = (ValueCallback) fragments.get(i);
            if (i == pager.getCurrentItem()) {
                callback.onValue(result);
            } else {
                callback.onUpdate();
            }
        }
    }

    /**
     * All five tabs are cleared before one is set, so exactly one tab is selected for pos 0 to 4
     * and none for any other pos. For example, pos 2 with true selects tabUnderReview and calls
     * setCurrentItem(2).
     */
    public final void updateTabSelection(int pos, boolean smoothScroll) {
        tabNotBegin.setSelected(false);
        tabUnderWay.setSelected(false);
        tabUnderReview.setSelected(false);
        tabBack.setSelected(false);
        tabCompleted.setSelected(false);
        switch (pos) {
            case 0:
                tabNotBegin.setSelected(true);
                break;
            case 1:
                tabUnderWay.setSelected(true);
                break;
            case 2:
                tabUnderReview.setSelected(true);
                break;
            case 3:
                tabBack.setSelected(true);
                break;
            case 4:
                tabCompleted.setSelected(true);
                break;
            default:
                break;
        }
        if (smoothScroll) {
            pager.setCurrentItem(pos);
        }
    }
}
