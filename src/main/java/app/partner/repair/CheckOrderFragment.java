/*
 * Shows five order lists in a ViewPager under a row of five tab labels, keeping the highlighted
 * label and the visible page in step. initView looks up the pager and labels, initListeners builds
 * the five OrderListFragment pages for states 0 to 4 and attaches them, and initData wires swipes
 * and label taps to selectTab. The host calls notifyFragmentsVisibility or handleJobResult to push
 * changes into the pages; both walk the fragments list, so initListeners must have run first. Page
 * index, tab index and list state all use the same 0 to 4 numbering.
 */
package app.partner.repair;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ids.ResourceIds;
import app.ids.LayoutRes2;
import app.base.BaseActivityFragment;
import app.bug.ValueCallback;
import app.patrol.contract.Controller;
import ui.pager.adapter.FragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class CheckOrderFragment extends BaseActivityFragment {

    public ViewPager pager;
    public TextView tabPending;
    public TextView tabDistributed;
    public TextView tabUnderWay;
    public TextView tabUnderReview;
    public TextView tabCompleted;

    /**
     * Pages in pager order, where index i holds the list for state i; null until initListeners
     * runs.
     */
    public List<Fragment> fragments;

    public static CheckOrderFragment newInstance() {
        return new CheckOrderFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_partner_repair_monitor_repair_management_main_normal;
    }

    @Override
    public void initView(View view) {
        pager = (ViewPager) view.findViewById(ResourceIds.pager_check_order);

        tabPending = (TextView) view.findViewById(ResourceIds.text_check_order_pending);
        tabDistributed = (TextView) view.findViewById(ResourceIds.text_check_order_distributed);
        tabUnderWay = (TextView) view.findViewById(ResourceIds.text_check_order_under_way);
        tabUnderReview = (TextView) view.findViewById(ResourceIds.text_check_order_under_review);
        tabCompleted = (TextView) view.findViewById(ResourceIds.text_check_order_completed);
    }

    @Override
    public void initListeners() {
        // A limit of 5 covers every other page of the five, so no page is destroyed while swiping
        // and each keeps its loaded list.
        pager.setOffscreenPageLimit(5);
        fragments = createFragments();
        FragmentPageAdapter adapter = new FragmentPageAdapter(getFragmentManager(), fragments);
        pager.setAdapter(adapter);
        // Highlights the first label without moving the pager, which starts on page 0 anyway.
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
                // Passes false because the pager already shows this page; only the labels need
                // updating.
                selectTab(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view id that matches no label falls back to page 0.
                int pos = 0;
                if (v.getId() == ResourceIds.text_check_order_pending) {
                    pos = 0;
                } else if (v.getId() == ResourceIds.text_check_order_distributed) {
                    pos = 1;
                } else if (v.getId() == ResourceIds.text_check_order_under_way) {
                    pos = 2;
                } else if (v.getId() == ResourceIds.text_check_order_under_review) {
                    pos = 3;
                } else if (v.getId() == ResourceIds.text_check_order_completed) {
                    pos = 4;
                }
                // Passes true so the tap moves the pager; that move fires onPageSelected, which
                // calls selectTab again with the same position.
                selectTab(pos, true);
            }
        };


        tabPending.setOnClickListener(clickListener);
        tabDistributed.setOnClickListener(clickListener);
        tabUnderWay.setOnClickListener(clickListener);
        tabUnderReview.setOnClickListener(clickListener);
        tabCompleted.setOnClickListener(clickListener);
    }

    /**
     * Pages that implement Controller are told apart by position: the page on screen gets reset
     * and the rest get refresh, while other pages are skipped. In OrderListFragment, reset calls
     * autoRefresh at once, while refresh only calls markInitialized.
     */
    public void notifyFragmentsVisibility() {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof Controller) {
                Controller visible = (Controller) fragment;
                if (i == pager.getCurrentItem()) {
                    visible.reset();
                } else {
                    visible.refresh();
                }
            }
        }
    }

    public final List<Fragment> createFragments() {
        List<Fragment> fragmentList = new ArrayList<>();

        fragmentList.add(OrderListFragment.newInstance(0));
        fragmentList.add(OrderListFragment.newInstance(1));
        fragmentList.add(OrderListFragment.newInstance(2));
        fragmentList.add(OrderListFragment.newInstance(3));
        fragmentList.add(OrderListFragment.newInstance(4));

        return fragmentList;
    }

    public void handleJobResult(Intent data) {
        // A result without a job_id extra yields -1, so the current page removes nothing unless a
        // listed job has that id.
        int jobId = data.getIntExtra("job_id", -1);
        // 当前页移除该工单，其他页重新加载
        for (int i = 0; i < fragments.size(); i++) {
            // Unlike notifyFragmentsVisibility there is no instanceof check, so every page must
            // implement ValueCallback or this cast throws ClassCastException.
            ValueCallback valueCallback = (ValueCallback) fragments.get(i);
            if (i == pager.getCurrentItem()) {
                valueCallback.onValue(jobId);
            } else {
                valueCallback.onUpdate();
            }
        }
    }

    /**
     * All five labels are cleared before one is marked, so exactly one is selected for positions 0
     * to 4 and none for any other position. The pager moves to the position only when
     * canChangeViewPager is true.
     */
    public final void selectTab(int position, boolean canChangeViewPager) {
        tabPending.setSelected(false);
        tabDistributed.setSelected(false);
        tabUnderWay.setSelected(false);
        tabUnderReview.setSelected(false);
        tabCompleted.setSelected(false);

        switch (position) {
            case 0:
                tabPending.setSelected(true);
                break;
            case 1:
                tabDistributed.setSelected(true);
                break;
            case 2:
                tabUnderWay.setSelected(true);
                break;
            case 3:
                tabUnderReview.setSelected(true);
                break;
            case 4:
                tabCompleted.setSelected(true);
                break;
            default:
                break;
        }

        if (canChangeViewPager) {
            pager.setCurrentItem(position);
        }
    }
}
