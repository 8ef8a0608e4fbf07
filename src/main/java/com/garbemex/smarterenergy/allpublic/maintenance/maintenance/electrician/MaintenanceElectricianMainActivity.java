/*
 * Builds the electrician's home screen from one fixed layout. initData finds five entry views.
 * initViews hides two of them according to the module grants. initListeners binds each entry to
 * the screen it opens. The view fields are set only in initData and are read by initViews and
 * initListeners, so those two need initData to have run first, or they dereference null views.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.electrician;

import android.view.View;

import com.garbemex.smarterenergy.allpublic.R;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.devicefile.DeviceFileActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.common.message.MessageActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.common.monitor.MonitorActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.RepairManagementActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.electrician.maintenanceorder.MaintenanceElectricianMaintenanceOrderActivity;

/**
 * Main screen of the patrol electrician (user type 301), opened by class name from Role: the
 * patrol orders, emergency repairs, device files, real-time monitoring and patrol messages. Repair
 * and device-file entries show only when the Maintenance module grants them.
 */
public class MaintenanceElectricianMainActivity extends MobileBaseActivity {
    /**
     * Request code passed to the order list. It is the only entry started with the activity rather
     * than the context.
     */
    public static final int REQUEST_ORDERS = 1;

    /**
     * Each field holds one tappable row of the layout. All five are looked up in initData and are
     * not reassigned afterwards.
     */
    public View inspectionEntry;
    public View emergencyEntry;
    public View deviceFileEntry;
    public View monitorEntry;
    public View messageEntry;

    @Override
    public void initLayout() {
        setContentView(R.layout.maintenance_electrician_main_activity);
    }

    @Override
    public void initData() {
        inspectionEntry = findView(R.id.maintenance_electrician_main_inspection);
        emergencyEntry = findView(R.id.maintenance_electrician_main_emergency);
        deviceFileEntry = findView(R.id.maintenance_electrician_main_device_file);
        monitorEntry = findView(R.id.maintenance_electrician_main_monitor);
        messageEntry = findView(R.id.maintenance_electrician_main_message);
    }

    @Override
    public void initViews() {
        // GONE, not INVISIBLE, removes the entry from the layout so the remaining entries close up
        // with no gap. Only these two entries are checked against the grants; the inspection,
        // monitor and message entries are shown in every case.
        emergencyEntry.setVisibility(AppModule.hadChild(AppModule.Maintenance, AppModule.RepairManagement) ? View.VISIBLE : View.GONE);
        deviceFileEntry.setVisibility(AppModule.hadChild(AppModule.Maintenance, AppModule.DeviceFile) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListeners() {
        inspectionEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses activity as the caller together with REQUEST_ORDERS, while every other
                // entry below starts its screen from context.
                MaintenanceElectricianMaintenanceOrderActivity.start(activity, REQUEST_ORDERS);
            }
        });
        emergencyEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepairManagementActivity.start(context);
            }
        });
        deviceFileEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceFileActivity.start(context);
            }
        });
        monitorEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonitorActivity.launch(context);
            }
        });
        messageEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 2 is handed to the message screen exactly as written here.
                MessageActivity.start(context, 2);
            }
        });
    }
}
