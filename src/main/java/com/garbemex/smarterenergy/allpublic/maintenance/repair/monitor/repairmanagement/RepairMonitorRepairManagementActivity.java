/*
 * Hosts two order-list fragments, a normal list and a 95598 list, in one frame and shows one of
 * them at a time according to which tab is selected. The activity holds the filter state both
 * lists read through ValueSource and FilterSource, opens the matching filter screen for the
 * selected tab, and stores what that screen returns before asking the visible fragment to refresh.
 * Job-update results are passed to the owning fragment and recorded in bit flags. On back, the
 * caller receives the selected tab and those flags. normalTab and tab95598 are assigned only in
 * initData, so initData must run before the tab code in initListeners and initViews.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.filter.OrderListFilter95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.filter.OrderListFilterActivity;
import com.garbemex.smarterenergy.protocols.bean.other.Filter95598Bean;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;

import app.ids.AppSession;
import app.client.mobile.core.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.patrol.contract.FilterSource;
import app.patrol.contract.ValueSource;
import app.repair.monitor.order.RepairManagementMainFragment;
import app.repair.monitor.order.RepairManagementNormalFragment;

import java.util.ArrayList;
import java.util.List;

public class RepairMonitorRepairManagementActivity extends MobileBaseActivity implements ValueSource, FilterSource {
    public TextView normalTab;
    public TextView tab95598;

    public RepairManagementMainFragment fragment95598;
    public RepairManagementNormalFragment fragmentNormal;

    /**
     * Filter state is null until a filter screen returns RESULT_OK, and the fragments read it
     * through the getters at the end of the class.
     */
    public ProjectListResponse projectList;
    public ArrayList<Number> filterItems;
    public Filter95598Bean filter95598;
    // Bit flags reported back to the caller: 0x1 for the normal list, 0x10 for the 95598 list.
    public int refreshFlags;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes.activity_repair_monitor_repair_management);
    }

    @Override
    public void initListeners() {
        // Each fragment is created once and reused on every tab switch, so a tab switch never
        // builds a new instance.
        fragmentNormal = RepairManagementNormalFragment.newInstance();
        fragment95598 = RepairManagementMainFragment.newInstance();

        // A null or 0 custom module shows only the normal tab, labelled as emergency management. A
        // value of 1 shows both tabs. Any other value leaves both tabs as the layout defines them.
        if (AppSession.getInstance().getCustomModule() == null ||
                AppSession.getInstance().getCustomModule() == 0) {
            normalTab.setBackgroundColor(0);
            normalTab.setVisibility(View.VISIBLE);
            normalTab.setText(StringRes.emergency_management);
            tab95598.setVisibility(View.GONE);
        } else if (AppSession.getInstance().getCustomModule() == 1) {
            normalTab.setVisibility(View.VISIBLE);
            normalTab.setText(StringRes.emergency_list);
            tab95598.setVisibility(View.VISIBLE);
        }


        // getInt returns 0 for a missing key, so the 95598 tab opens only when the caller passed
        // flag 1. Missing extras or any other value open the normal tab.
        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("flag") == 1) {
            normalTab.setSelected(false);
            tab95598.setSelected(true);
            switchFragment(ResourceIds.frame_repair_management, fragment95598);
        } else {
            normalTab.setSelected(true);
            tab95598.setSelected(false);
            switchFragment(ResourceIds.frame_repair_management, fragmentNormal);
        }
    }

    @Override
    public void initViews() {
        normalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalTab.setSelected(true);
                tab95598.setSelected(false);
                switchFragment(ResourceIds.frame_repair_management, fragmentNormal);
            }
        });

        tab95598.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalTab.setSelected(false);
                tab95598.setSelected(true);
                switchFragment(ResourceIds.frame_repair_management, fragment95598);
            }
        });
    }

    @Override
    public void initData() {
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findView(ResourceIds.image_title_bar_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 102 is for the normal filter and 101 for the 95598 filter.
                // onActivityResult uses these codes to decide which state to replace.
                if (normalTab.isSelected()) {
                    OrderListFilterActivity.startWithLevels(context, projectList, filterItems, 102);
                } else if (tab95598.isSelected()) {
                    OrderListFilter95598Activity.start(context, filter95598, 101);
                }
            }
        });

        // These views must be found here before any code reads their selection state or changes
        // their visibility.
        normalTab = (TextView) findView(ResourceIds.text_normal);
        tab95598 = (TextView) findView(ResourceIds.text_95598);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch checks RESULT_OK, so a cancelled screen keeps the previous filter and flags
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            filter95598 = OrderListFilter95598Activity.getFilterFromIntent(data);
            fragment95598.refreshVisibleFragment();
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            projectList = OrderListFilterActivity.getProjectFromIntent(data);
            filterItems = OrderListFilterActivity.getLevelsFromIntent(data);
            fragmentNormal.refreshVisibleFragment();
        }

        // The flags are OR'd together, so one flag never clears the other. Updates from both lists
        // give 0x1 | 0x10 = 0x11 (17), and repeated updates from one list keep the same value.
        if (resultCode == Activity.RESULT_OK && requestCode == 202) {
            refreshFlags |= 1;
            fragmentNormal.dispatchJobUpdate(data);
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 201) {
            refreshFlags |= 0x10;
            fragment95598.dispatchJobUpdate(data);
        }
    }

    @Override
    public void onBackPressed() {
        Intent backIntent = new Intent();
        // The tab selection is encoded as 0 or 1, like the flag read at launch. This lets a caller
        // pass result_flag back to start and reopen the same tab.
        backIntent.putExtra("result_flag", normalTab.isSelected() ? 0 : 1);
        backIntent.putExtra("result_refresh", refreshFlags);
        setResult(Activity.RESULT_OK, backIntent);
        super.onBackPressed();
    }

    /**
     * The flag extra selects the initial tab. The caller gets the result back in onActivityResult
     * under its own requestCode.
     */
    public static void start(Activity activity, int flag, int requestCode) {
        Intent intent = new Intent(activity, RepairMonitorRepairManagementActivity.class);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns 0, the normal tab, when there are no extras. getInt also returns 0 when result_flag
     * is missing.
     */
    public static int getResultFlag(Intent backIntent) {
        if (backIntent.getExtras() == null) {
            return 0;
        }
        return backIntent.getExtras().getInt("result_flag");
    }

    /**
     * Returns 0, meaning no refresh, when there are no extras or no result_refresh.
     */
    public static int getResultRefresh(Intent backIntent) {
        if (backIntent.getExtras() == null) {
            return 0;
        }
        return backIntent.getExtras().getInt("result_refresh");
    }

    @Override
    public Number getTotal() {
        // Exposes the factory id of the chosen project, or null when no project has been chosen.
        return projectList != null ? projectList.getFactoryId() : null;
    }

    @Override
    public List<Number> getValues() {
        return filterItems;
    }

    @Override
    public Filter95598Bean getFilter() {
        return filter95598;
    }
}
