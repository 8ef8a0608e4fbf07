/*
 * Hosts four OrderListFragment pages, for states 1 to 4 in tab order, in a ViewPager with four
 * text tabs kept in step with the current page. initView finds the views, initListeners builds the
 * pages and the adapter and highlights the first tab, and initData connects swipes and tab clicks
 * to updateTabSelection. refreshVisibleFragments and dispatchJobIdToFragments reach the pages
 * through Controller and ValueCallback. They update the visible page at once and only flag the
 * hidden ones.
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

/** RepairManagementFragment：95598 抢修工单管理，按工单状态分页展示。 */
public class RepairManagementFragment extends BaseActivityFragment {
    public ViewPager pager;
    public TextView tabDispatch;
    public TextView tabReceipt;
    public TextView tabRush;
    public TextView tabCompleted;
    public List<Fragment> fragments;

    public static void selectPage(RepairManagementFragment fragment, int pos, boolean smoothScroll) {
        fragment.updateTabSelection(pos, smoothScroll);
    }

    @Override
    public int getLayoutId() { return LayoutRes2.fragment_repair_electrician_repair_management_main_95598; }

    @Override
    public void initListeners() {
        // With four pages, a limit of 4 on each side keeps every page alive once it is created.
        pager.setOffscreenPageLimit(4);
        fragments = createFragments();
        pager.setAdapter(new FragmentPageAdapter(getFragmentManager(), fragments));
        updateTabSelection(0, false);
    }

    @Override
    public void initData() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            // Passing false only re-highlights the tab, because the pager is already on this page.
            @Override public void onPageSelected(int position) { selectPage(RepairManagementFragment.this, position, false); }
            @Override public void onPageScrollStateChanged(int state) { }
        });
        View.OnClickListener listener = view -> {
            // A view id that matches no tab falls back to page 0.
            int index = 0;
            if (view.getId() == ResourceIds.text_already_dispatch) {
                index = 0;
            } else if (view.getId() == ResourceIds.text_already_receipt) {
                index = 1;
            } else if (view.getId() == ResourceIds.text_rush_repair) {
                index = 2;
            } else if (view.getId() == ResourceIds.text_already_completed) {
                index = 3;
            }
            // Passing true makes updateTabSelection move the pager, and its onPageSelected then
            // highlights the same tab again.
            selectPage(RepairManagementFragment.this, index, true);
        };
        tabDispatch.setOnClickListener(listener);
        tabReceipt.setOnClickListener(listener);
        tabRush.setOnClickListener(listener);
        tabCompleted.setOnClickListener(listener);
    }

    @Override
    public void initView(View root) {
        pager = (ViewPager) root.findViewById(ResourceIds.pager_check_order_95598);
        tabDispatch = (TextView) root.findViewById(ResourceIds.text_already_dispatch);
        tabReceipt = (TextView) root.findViewById(ResourceIds.text_already_receipt);
        tabRush = (TextView) root.findViewById(ResourceIds.text_rush_repair);
        tabCompleted = (TextView) root.findViewById(ResourceIds.text_already_completed);
    }

    public void refreshVisibleFragments() {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof Controller) {
                Controller refresh = (Controller) fragment;
                // The visible OrderListFragment reloads page 1 at once through reset. Hidden pages
                // only set their flag and reload in onVisible.
                if (i == pager.getCurrentItem()) {
                    refresh.reset();
                } else {
                    refresh.refresh();
                }
            }
        }
    }

    public final List<Fragment> createFragments() {
        List<Fragment> list = new ArrayList<>();
        // Each page's state argument is its position plus one, so position 2 requests state 3.
        list.add(OrderListFragment.newInstance(1));
        list.add(OrderListFragment.newInstance(2));
        list.add(OrderListFragment.newInstance(3));
        list.add(OrderListFragment.newInstance(4));
        return list;
    }

    /**
     * The visible page removes the row whose job id equals the job_id extra (-1 when absent) and
     * shows the empty view if no rows remain. Hidden pages reload when they are next shown.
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
     * A pos outside 0 to 3 leaves every tab cleared, and the pager moves only when smoothScroll is
     * true.
     */
    public final void updateTabSelection(int pos, boolean smoothScroll) {
        tabDispatch.setSelected(false);
        tabReceipt.setSelected(false);
        tabRush.setSelected(false);
        tabCompleted.setSelected(false);
        switch (pos) {
            case 0:
                tabDispatch.setSelected(true);
                break;
            case 1:
                tabReceipt.setSelected(true);
                break;
            case 2:
                tabRush.setSelected(true);
                break;
            case 3:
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
