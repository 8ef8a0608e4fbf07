/*
 * Shows six task lists in a ViewPager under six tab labels and keeps the highlighted label matched
 * to the visible page. initView finds the views, initListeners creates the pages with
 * RepairTaskFragment.newInstance(0) through newInstance(5) and attaches them, and initData links
 * swipes and label taps to selectTab. notifyFragmentsVisibility and handleJobResult let the host
 * pass a change on to every page; both read the fragments list, which stays null until
 * initListeners has run. Label order, page index and the argument given to each page all use 0 to
 * 5.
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

public class RepairManagementFragment extends BaseActivityFragment {

    public ViewPager pager;

    public TextView tabHaveNotDispatch;
    public TextView tabAlreadyDispatch;
    public TextView tabAlreadyReceipt;
    public TextView tabRushRepair;
    public TextView tabAlreadyCompleted;
    public TextView tabAlreadyDestroy;

    /**
     * Pages in pager order, index i built with newInstance(i); null before initListeners.
     */
    public List<Fragment> fragments;

    public static RepairManagementFragment newInstance() {
        return new RepairManagementFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_repair_partner_repair_management_main_95598;
    }

    @Override
    public void initView(View view) {
        pager = (ViewPager) view.findViewById(ResourceIds.pager_check_order_95598);

        tabHaveNotDispatch = (TextView) view.findViewById(ResourceIds.text_have_not_dispatch);
        tabAlreadyDispatch = (TextView) view.findViewById(ResourceIds.text_already_dispatch);
        tabAlreadyReceipt = (TextView) view.findViewById(ResourceIds.text_already_receipt);
        tabRushRepair = (TextView) view.findViewById(ResourceIds.text_rush_repair);
        tabAlreadyCompleted = (TextView) view.findViewById(ResourceIds.text_already_completed);
        tabAlreadyDestroy = (TextView) view.findViewById(ResourceIds.text_already_destroy);
    }


    @Override
    public void initListeners() {
        // With 6 as the limit every other page of the six stays within range, so pages are kept
        // while swiping instead of being rebuilt.
        pager.setOffscreenPageLimit(6);
        fragments = createFragments();
        FragmentPageAdapter adapter = new FragmentPageAdapter(getFragmentManager(), fragments);
        pager.setAdapter(adapter);
        // Marks only the first label; the pager is already on page 0.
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
                // A swipe has already moved the pager, so only the labels change here.
                selectTab(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays 0 when the tapped view's id matches none of the six labels.
                int pos = 0;
                if (v.getId() == ResourceIds.text_have_not_dispatch) {
                    pos = 0;
                } else if (v.getId() == ResourceIds.text_already_dispatch) {
                    pos = 1;
                } else if (v.getId() == ResourceIds.text_already_receipt) {
                    pos = 2;
                } else if (v.getId() == ResourceIds.text_rush_repair) {
                    pos = 3;
                } else if (v.getId() == ResourceIds.text_already_completed) {
                    pos = 4;
                } else if (v.getId() == ResourceIds.text_already_destroy) {
                    pos = 5;
                }
                // Moving the pager here also fires onPageSelected, which repeats selectTab with
                // false for the same position.
                selectTab(pos, true);
            }
        };


        tabHaveNotDispatch.setOnClickListener(clickListener);
        tabAlreadyDispatch.setOnClickListener(clickListener);
        tabAlreadyReceipt.setOnClickListener(clickListener);
        tabRushRepair.setOnClickListener(clickListener);
        tabAlreadyCompleted.setOnClickListener(clickListener);
        tabAlreadyDestroy.setOnClickListener(clickListener);
    }

    /**
     * Pages that implement Controller get reset when they are the current item and refresh
     * otherwise; pages that do not are skipped.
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

        fragmentList.add(RepairTaskFragment.newInstance(0));
        fragmentList.add(RepairTaskFragment.newInstance(1));
        fragmentList.add(RepairTaskFragment.newInstance(2));
        fragmentList.add(RepairTaskFragment.newInstance(3));
        fragmentList.add(RepairTaskFragment.newInstance(4));
        fragmentList.add(RepairTaskFragment.newInstance(5));

        return fragmentList;
    }


    public void handleJobResult(Intent data) {
        // Without a job_id extra the id is -1, and the current page receives it as it is.
        int jobId = data.getIntExtra("job_id", -1);
        // 当前页移除该工单，其他页重新加载
        for (int i = 0; i < fragments.size(); i++) {
            // Unlike notifyFragmentsVisibility this casts without an instanceof check, so each
            // page must implement ValueCallback or a ClassCastException is thrown.
            ValueCallback valueCallback = (ValueCallback) fragments.get(i);
            if (i == pager.getCurrentItem()) {
                valueCallback.onValue(jobId);
            } else {
                valueCallback.onUpdate();
            }
        }
    }

    /**
     * All six labels are cleared first, so at most one is selected afterwards, and a position
     * outside 0 to 5 leaves none. The pager moves only when canChangeViewPager is true; swipe
     * handling passes false because the pager is already there.
     */
    public final void selectTab(int position, boolean canChangeViewPager) {
        tabHaveNotDispatch.setSelected(false);
        tabAlreadyDispatch.setSelected(false);
        tabAlreadyReceipt.setSelected(false);
        tabRushRepair.setSelected(false);
        tabAlreadyCompleted.setSelected(false);
        tabAlreadyDestroy.setSelected(false);

        switch (position) {
            case 0:
                tabHaveNotDispatch.setSelected(true);
                break;
            case 1:
                tabAlreadyDispatch.setSelected(true);
                break;
            case 2:
                tabAlreadyReceipt.setSelected(true);
                break;
            case 3:
                tabRushRepair.setSelected(true);
                break;
            case 4:
                tabAlreadyCompleted.setSelected(true);
                break;
            case 5:
                tabAlreadyDestroy.setSelected(true);
                break;
            default:
                break;
        }

        if (canChangeViewPager) {
            pager.setCurrentItem(position);
        }
    }
}
