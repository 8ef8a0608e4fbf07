/*
 * Hosts a repair center screen with two tabs, a normal order list and a 95598 list, each backed by
 * its own fragment swapped into one frame. The logged-in user's custom module decides which tabs
 * show, and an incoming "flag" extra of 1 opens the 95598 tab. The title-bar filter button opens a
 * filter screen for the selected tab. Its result is kept in fields exposed through ValueSource and
 * FilterSource, and the matching fragment is then notified. Job results are handed to the
 * fragments and recorded in refreshFlags, which is returned with the selected tab when the user
 * leaves.
 */
package com.garbemex.smarterenergy.allpublic.partner.repair;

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

import app.partner.repair.CheckOrderFragment;
import app.partner.repair.RepairManagementFragment;
import app.patrol.contract.ValueSource;
import app.patrol.contract.FilterSource;
import app.ids.ResourceIds;
import app.ids.LayoutRes2;
import app.ids.StringRes;
import app.ids.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 维修中心（合作商）
 */
public class PartnerRepairActivity extends MobileBaseActivity implements ValueSource, FilterSource {
    public TextView normalTab;
    public TextView tab95598;

    /**
     * Levels chosen in the normal filter, also returned by getValues; null until a 102 result
     * arrives.
     */
    public ArrayList<Number> factoryIds;
    public ProjectListResponse projectList;

    /**
     * Last 95598 filter choice; null until the first 101 result, and passed back into that filter
     * screen so it opens with the current choice.
     */
    public Filter95598Bean filter95598;

    public CheckOrderFragment normalFragment;

    public RepairManagementFragment fragment95598;

    // bit 0x1: normal list needs refresh, bit 0x10: 95598 list needs refresh
    public int refreshFlags;


    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_partner);
    }

    @Override
    public void initViews() {
        // Both tab listeners read normalTab and tab95598, which are looked up in initData, so
        // those views must be found before this runs. Each click flips both selected states so
        // only one tab is marked, since the filter button and onBackPressed decide by isSelected.
        normalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalTab.setSelected(true);
                tab95598.setSelected(false);
                switchFragment(ResourceIds.frame_repair_management, normalFragment);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListeners() {
        normalFragment = CheckOrderFragment.newInstance();
        fragment95598 = RepairManagementFragment.newInstance();

        // Module null or 0 shows only the normal tab, labelled as emergency management; module 1
        // shows both tabs. Any other value leaves visibility as the layout set it.
        if(AppSession.getInstance().getCustomModule() == null || AppSession.getInstance().getCustomModule() == 0){//普通用户
            normalTab.setBackgroundColor(0);
            normalTab.setVisibility(View.VISIBLE);
            normalTab.setText(StringRes.emergency_management);
            tab95598.setVisibility(View.GONE);
        }else if(AppSession.getInstance().getCustomModule() == 1){//客服
            normalTab.setVisibility(View.VISIBLE);
            normalTab.setText(StringRes.emergency_list);
            tab95598.setVisibility(View.VISIBLE);
        }
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the key is absent, so a missing extra, as from launch, selects the
        // normal tab.
        if(bundle != null && bundle.getInt("flag") == 1){
            normalTab.setSelected(false);
            tab95598.setSelected(true);
            switchFragment(ResourceIds.frame_repair_management, fragment95598);
        }else{
            normalTab.setSelected(true);
            tab95598.setSelected(false);
            switchFragment(ResourceIds.frame_repair_management, normalFragment);
        }

    }

    @Override
    public void initData() {
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findView(ResourceIds.image_title_bar_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 102 pairs with the normal filter and 101 with the 95598 filter;
                // onActivityResult tells the results apart by these codes. If neither tab is
                // selected nothing opens.
                if (normalTab.isSelected()) {
                    OrderListFilterActivity.startWithLevels(context, projectList, factoryIds, 102);
                } else if (tab95598.isSelected()) {
                    OrderListFilter95598Activity.start(context, filter95598, 101);
                }
            }
        });
        normalTab = (TextView) findView(ResourceIds.text_normal);
        tab95598 = (TextView) findView(ResourceIds.text_95598);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK, so a cancelled filter or job screen keeps the
        // current filters and flags.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            filter95598 = OrderListFilter95598Activity.getFilterFromIntent(data);
            fragment95598.notifyFragmentsVisibility();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            projectList = OrderListFilterActivity.getProjectFromIntent(data);
            factoryIds = OrderListFilterActivity.getLevelsFromIntent(data);
            normalFragment.notifyFragmentsVisibility();
        }
        if(resultCode == Activity.RESULT_OK && requestCode == 202) {
            // OR keeps bits set by earlier results: a 202 then a 201 give 0x11, which is 17, and
            // repeated results leave the value unchanged.
            refreshFlags |= 1;
            normalFragment.handleJobResult(data);
        }
        if(resultCode == Activity.RESULT_OK && requestCode == 201) {
            refreshFlags |= 0x10;
            fragment95598.handleJobResult(data);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // 0 means the normal tab was showing, 1 the 95598 tab.
        intent.putExtra("result_flag", normalTab.isSelected() ? 0 : 1);
        intent.putExtra("result_refresh", refreshFlags);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public List<Number> getValues() {
        return factoryIds;
    }

    @Override
    public Number getTotal() {
        // The filtered project's factory id, or null while no project has been chosen.
        return projectList != null ? projectList.getFactoryId() : null;
    }

    @Override
    public Filter95598Bean getFilter() {
        return filter95598;
    }

    public static void launch(Activity context) {
        // No flag extra is added, so the screen opens on the normal tab; started with
        // startActivity, no result reaches the caller.
        Intent intent = new Intent(context, PartnerRepairActivity.class);
        context.startActivity(intent);
    }


}
