/*
 * Partner maintenance menu screen with three entries: inspection management, repair management and
 * the device file. Each entry is visible only when AppModule reports that child under Maintenance,
 * and tapping it launches its activity from the host activity. initView binds the views,
 * initListeners sets visibility and initData attaches click handlers. The latter two dereference
 * the fields set in initView, so they must run after it. The back button finishes the host
 * activity.
 */
package app.partner.overview;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.devicefile.DeviceFileActivity;
import com.garbemex.smarterenergy.allpublic.partner.maintenance.PartnerMaintenanceActivity;
import com.garbemex.smarterenergy.allpublic.partner.repair.PartnerRepairActivity;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.base.BaseActivityFragment;
import ui.click.DebouncedClickListener;

public class PartnerMaintenanceFragment extends BaseActivityFragment {
    public ImageView backButton;
    public TextView inspectionManagerText, emergencyManagementText, deviceFileText;

    public static PartnerMaintenanceFragment newInstance() {
        return new PartnerMaintenanceFragment();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_main_partner_maintenance;
    }

    @Override
    public void initListeners() {
        // 是否有巡检管理权限
        inspectionManagerText.setVisibility(AppModule.hadChild(AppModule.Maintenance, AppModule.InspectionManage)  ? View.VISIBLE : View.GONE);
        // Each entry's visibility follows its own permission check. A GONE entry keeps its click
        // handler but cannot be tapped.
        deviceFileText.setVisibility(AppModule.hadChild(AppModule.Maintenance, AppModule.DeviceFile) ? View.VISIBLE : View.GONE);
        emergencyManagementText.setVisibility(AppModule.hadChild(AppModule.Maintenance, AppModule.RepairManagement) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                getActivity().finish();
            }
        });

        // The launch target comes from activity, so these handlers rely on the fragment
        // still being attached when tapped.
        inspectionManagerText.setOnClickListener(v -> PartnerMaintenanceActivity.launch(getActivityForMaintenance(PartnerMaintenanceFragment.this)));
        emergencyManagementText.setOnClickListener(v -> PartnerRepairActivity.launch(getActivityForRepair(PartnerMaintenanceFragment.this)));
        deviceFileText.setOnClickListener(v -> DeviceFileActivity.start(getActivityForDeviceFile(PartnerMaintenanceFragment.this)));
    }

    @Override
    public void initView(View view) {
        backButton = view.findViewById(ResourceIds.image_partner_partner_monitor_drag);
        inspectionManagerText = view.findViewById(ResourceIds.text_inspection_manager);
        emergencyManagementText = view.findViewById(ResourceIds.text_emergency_management);
        deviceFileText = view.findViewById(ResourceIds.text_device_file);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * All three accessors return the same activity field. The lambdas in initData read it at tap
     * time, not when the handler is set.
     */
    public static Activity getActivityForMaintenance(PartnerMaintenanceFragment me) {
        return me.activity;
    }

    public static Activity getActivityForRepair(PartnerMaintenanceFragment me) {
        return me.activity;
    }

    public static Activity getActivityForDeviceFile(PartnerMaintenanceFragment me) {
        return me.activity;
    }
}
