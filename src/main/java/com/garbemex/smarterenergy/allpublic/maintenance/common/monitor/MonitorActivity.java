/*
 * Shows the maintenance monitoring screen by hosting a single MaintenanceMonitorFragment, created
 * in initData and placed into the monitor_activity_content container in initViews.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.common.monitor;

import android.content.Context;
import android.content.Intent;

import com.garbemex.smarterenergy.allpublic.R;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;

import ui.monitor.fragment.MaintenanceMonitorFragment;

/**
 * Real-time monitoring for maintenance staff: hosts MaintenanceMonitorFragment (curve and video
 * tabs).
 */
public class MonitorActivity extends MobileBaseActivity {

    public MaintenanceMonitorFragment monitorFragment;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MonitorActivity.class));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.monitor_activity);
    }

    @Override
    public void initData() {
        monitorFragment = MaintenanceMonitorFragment.newInstance();
    }

    @Override
    public void initViews() {
        // Relies on monitorFragment from initData, so initData must have run first; launch starts
        // this screen without extras or a result.
        switchFragment(R.id.monitor_activity_content, monitorFragment);
    }

    @Override
    public void initListeners() {
    }
}
