/*
 * Maps each app feature to a dotted router key, a localized label and, for launchable tiles, an
 * icon resource. It uses the session's permission tree to decide what a user may see and which
 * screen a tile opens. Top-level keys such as "monitor" name sections, and longer keys such as
 * "monitor.realMonitor.loop" name entries nested under them. getAppModule turns a router key into
 * a constant, and getIntent builds the launch Intent from that constant, the caller's Role and the
 * session user type. The hadPermission and hadChild helpers walk one, two or three levels of
 * AppSession.getInstance().getPermissions(), comparing routers with TextUtils.equals, so keys must
 * match exactly, case included.
 */
package com.garbemex.smarterenergy.allpublic.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.allpublic.Role;
import com.garbemex.smarterenergy.allpublic.devicefile.DeviceFileActivity;
import com.garbemex.smarterenergy.allpublic.pelviria.AnalysisWrapActivity;
import com.garbemex.smarterenergy.allpublic.pelviria.elccharge.ElcChargeAnalysisActivity;
import com.garbemex.smarterenergy.allpublic.install.pelviria.InstallAnalysisWrapActivity;
import com.garbemex.smarterenergy.allpublic.install.monitor.InstallMonitorWrapActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.RepairManagementActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.electrician.maintenanceorder.MaintenanceElectricianMaintenanceOrderActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.maintenancemanagement.MaintenanceMonitorMaintenanceManagementActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.RepairElectricianRepairOrderActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.RepairMonitorRepairManagementActivity;
import com.garbemex.smarterenergy.allpublic.monitor.MonitorWrapActivity;
import com.garbemex.smarterenergy.allpublic.mycustomer.MyCustomerActivity;
import com.garbemex.smarterenergy.allpublic.partner.maintenance.PartnerMaintenanceActivity;
import com.garbemex.smarterenergy.allpublic.partner.repair.PartnerRepairActivity;
import com.garbemex.smarterenergy.allpublic.realtimemonitor.RealtimeWrapActivity;
import com.garbemex.smarterenergy.protocols.bean.response.MyApplicationBean;
import com.garbemex.smarterenergy.protocols.bean.response.PermissionsBean;

import app.ids.DrawableRes;
import app.ids.StringRes;
import app.ids.AppSession;

/**
 * 模块枚举
 */
public enum AppModule {
    /**
     * home page
     */
    Home("home", BaseApplication.getAppContext().getString(StringRes.home_page)),
    /**
     * monitor
     */
    Monitor("monitor", BaseApplication.getAppContext().getString(StringRes.monitor)),
    /**
     * maintenance
     */
    Maintenance("maintenance", BaseApplication.getAppContext().getString(StringRes.maintenance)),
    // charge analysis
    Analysis("analysis", BaseApplication.getAppContext().getString(StringRes.charge_analysis)),
    // my
    My("owner", BaseApplication.getAppContext().getString(StringRes.my)),
    /**
     * emergency management, 应急管理
     */
    RepairManagement("maintenance.repairManagement", BaseApplication.getAppContext().getString(StringRes.emergency_management), DrawableRes.ic_emergency_management),
    /**
     * equipment archives, 设备档案
     */
    DeviceFile("maintenance.equipmentArchives", BaseApplication.getAppContext().getString(StringRes.device_file), DrawableRes.ic_device_file),
    /**
     * 用电分析
     */
    ElectricityAnalysis("analysis.electricityAnalysis", BaseApplication.getAppContext().getString(StringRes.electricity_analysis), DrawableRes.ic_electricity_analysis),
    /**
     * 收费分析
     */
    ChargeAnalysis("analysis.feeAnalysis", BaseApplication.getAppContext().getString(StringRes.charge_analysis), DrawableRes.ic_charge_analysis),
    /**
     * 抄表
     */
    MeterReadingOnline("analysis.onlineMeterReading", BaseApplication.getAppContext().getString(StringRes.meter_reading_online), DrawableRes.ic_meter_reading_online),
    /**
     * 报表分析
     */
    ReportAnalysis("analysis.paperInstall", BaseApplication.getAppContext().getString(StringRes.report_analysis), DrawableRes.ic_report_analysis),
    /**
     * 分析报告
     */
    InspectionReport("analysis.InspectionReport", BaseApplication.getAppContext().getString(StringRes.analysis_report), DrawableRes.ic_inspection_report),
    /**
     * 巡检管理
     */
    InspectionManage("maintenance.patrolManagement", BaseApplication.getAppContext().getString(StringRes.inspection_manager), DrawableRes.ic_inspection_manager),
    /**
     * 实时监控
     */
    RealTimeMonitor("monitor.realMonitor", BaseApplication.getAppContext().getString(StringRes.real_time_monitor), DrawableRes.ic_monitor),
    /**
     * 总览
     */
    Summary("monitor.overview", BaseApplication.getAppContext().getString(StringRes.summary), DrawableRes.ic_summary),
    /**
     * 驻看台
     */
    StareBoard("monitor.board", BaseApplication.getAppContext().getString(StringRes.stare_board), DrawableRes.ic_stare_board),
    /**
     * 告警监控
     */
    AlarmMonitor("monitor.alarmMonitor", BaseApplication.getAppContext().getString(StringRes.alarm_monitor), DrawableRes.ic_alarm_monitor),
    /**
     * 报修管理
     */
    DeclareRepairManagement("maintenance.declareRepairManagement", BaseApplication.getAppContext().getString(StringRes.repair_management), DrawableRes.ic_declare_report_manager),

    /**
     *我的客户
     */
    MyCustomer("maintenance.myCustomer", BaseApplication.getAppContext().getString(StringRes.my_customer), DrawableRes.ic_my_customer),

    /**
     * 回路监控
     */
    Loop("monitor.realMonitor.loop", BaseApplication.getAppContext().getString(StringRes.loop)),
    /**
     * 设备监控
     */
    Device("monitor.realMonitor.device", BaseApplication.getAppContext().getString(StringRes.device)),
    /**
     * 环境监控
     */
    Environment("monitor.realMonitor.environment", BaseApplication.getAppContext().getString(StringRes.environment)),
    /**
     * 电能质量
     */
    PowerQuality("monitor.realMonitor.powerQuality", BaseApplication.getAppContext().getString(StringRes.power_quality)),
    /**
     * 视频监控
     */
    Video("monitor.realMonitor.video", BaseApplication.getAppContext().getString(StringRes.video)),

    /**
     * Every label is read with BaseApplication.getAppContext().getString(...) while the enum class
     * initializes, so the first access to AppModule must come after the application instance
     * exists, and the labels keep the locale active at that moment.
     */
    ;

    /**
     * Router key matched against the routers in the session's permission beans; it is mutable, and
     * each constant is a single shared instance, so a setRouter call changes lookups for every
     * caller.
     */
    private String router;
    /**
     * Label text resolved once from a string resource when the constant is built.
     */
    private String name;
    /**
     * Drawable resource for the feature icon; the two-argument constructor leaves it at 0, and
     * getAppModule uses 0 to skip those constants.
     */
    private int resId;

    /**
     * Used for sections and sub-pages that have no icon, such as Monitor or Loop, so resId stays
     * 0.
     */
    AppModule(String router, String name) {
        this.name = name;
        this.router = router;
    }

    /**
     * Used for the feature tiles; a non-zero resId is what makes the constant findable through
     * getAppModule.
     */
    AppModule(String router, String name, int resId) {
        this.router = router;
        this.name = name;
        this.resId = resId;
    }

    public String getRouter() {
        return router;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    /**
     * The setters mutate the enum constant itself, so every later reader in the process sees the
     * change, including the permission checks that read getRouter().
     */
    public void setRouter(String router) {
        this.router = router;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Returns null both for an unknown router and for a router whose constant has no icon:
     * "monitor" yields null because Monitor was built without a resId, while "monitor.realMonitor"
     * yields RealTimeMonitor.
     */
    @Nullable
    public static AppModule getAppModule(String router) {
        for (AppModule module : AppModule.values()) {
            // Scans in declaration order and returns the first match, so if two constants shared a
            // router, the earlier declared one with an icon would win.
            if (TextUtils.equals(module.router, router) && module.resId != 0) {
                return module;
            }
        }
        return null;
    }

    /**
     * get start activity
     * @param context context
     * @param role role
     * @return intent
     */
    public Intent getIntent(Context context, Role role) {
        // Starts from an Intent with no component, and any module and role pair not matched below
        // returns this empty Intent rather than null, so a caller that needs to know whether a
        // screen was chosen must check the Intent's component.
        Intent intent = new Intent();
        // Branches first on the module, then on the role, and the same activity can be reached
        // with different int arguments: AlarmMonitor passes 2 to InstallMonitorWrapActivity for
        // Role.Install but 3 to MonitorWrapActivity for the partner roles.
        if (this == AlarmMonitor) {
            if (role == Role.Install) {
                intent = InstallMonitorWrapActivity.newIntent(context, 2);
            } else if (role == Role.PartnersPartner || role == Role.PartnersUser || role == Role.UserInstall) {
                intent = MonitorWrapActivity.createIntent(context, 3);
            }
        } else if (this == RepairManagement) {//应急管理
            if (role == Role.PartnersPartner || role == Role.PartnersUser || role == Role.UserInstall) {
                intent.setClass(context, PartnerRepairActivity.class);
            } else if (role == Role.PartnersElectrician) {
                // The user type is read from the session on every comparison and checked for null
                // first, because comparing a null boxed value with == to an int literal would
                // throw NullPointerException on unboxing.
                if (AppSession.getInstance().getAppUserType() != null) {
                    // For electricians, type 301 opens RepairManagementActivity and 302 opens
                    // RepairElectricianRepairOrderActivity; any other value, or a null type,
                    // leaves the Intent empty.
                    if (AppSession.getInstance().getAppUserType() == 301) {
                        intent.setClass(context, RepairManagementActivity.class);
                    } else if (AppSession.getInstance().getAppUserType() == 302) {
                        intent.setClass(context, RepairElectricianRepairOrderActivity.class);
                    }
                }
            } else if (role == Role.PartnersMonitor) {
                // Monitors follow the same scheme with 201 and 202 in place of 301 and 302.
                if (AppSession.getInstance().getAppUserType() != null) {
                    if (AppSession.getInstance().getAppUserType() == 201) {
                        intent.setClass(context, RepairManagementActivity.class);
                    } else if (AppSession.getInstance().getAppUserType() == 202) {
                        intent.setClass(context, RepairMonitorRepairManagementActivity.class);
                    }
                }
            }
        } else if (this == InspectionManage) {//巡检管理
            if (role == Role.PartnersPartner || role == Role.PartnersUser || role == Role.UserInstall) {
                intent.setClass(context, PartnerMaintenanceActivity.class);
            } else if (role == Role.PartnersElectrician) {
                // Only type 301 is mapped for electricians here, and only 201 for monitors below,
                // so 302 or 202 leave the Intent without a target.
                if (AppSession.getInstance().getAppUserType() != null) {
                    if (AppSession.getInstance().getAppUserType() == 301) {
                        intent.setClass(context, MaintenanceElectricianMaintenanceOrderActivity.class);
                    }
                }
            } else if (role == Role.PartnersMonitor) {
                if (AppSession.getInstance().getAppUserType() != null) {
                    if (AppSession.getInstance().getAppUserType() == 201) {
                        intent.setClass(context, MaintenanceMonitorMaintenanceManagementActivity.class);
                    }
                }
            }
        } else if (this == DeviceFile) {
            // Every partner role and Role.UserInstall open the same device file screen, while
            // Role.Install and the bank roles get the empty Intent.
            if (role == Role.PartnersPartner || role == Role.PartnersElectrician || role == Role.PartnersMonitor || role == Role.PartnersUser || role == Role.UserInstall) {
                intent.setClass(context, DeviceFileActivity.class);
            }
        } else if (this == ElectricityAnalysis) {
            // Electricity analysis is the only analysis tile that is also mapped for
            // Role.BackManager and Role.BankDirector.
            if (role == Role.PartnersPartner || role == Role.PartnersUser || role == Role.UserInstall || role == Role.BackManager || role == Role.BankDirector) {
                intent = AnalysisWrapActivity.newIntent(context, 0);
            }
        } else if (this == ChargeAnalysis) {
            // Charge analysis picks a different activity per role family:
            // ElcChargeAnalysisActivity with 0 for partner roles, and InstallAnalysisWrapActivity
            // for Role.Install.
            if (role == Role.PartnersPartner || role == Role.PartnersUser || role == Role.UserInstall) {
                intent = ElcChargeAnalysisActivity.createIntent(context, 0);
            } else if (role == Role.Install) {
                intent = InstallAnalysisWrapActivity.newIntent(context);
            }
        } else if (this == MeterReadingOnline) {
            // MeterReadingOnline, ReportAnalysis and InspectionReport reuse AnalysisWrapActivity
            // and differ only by the int passed (2, 3 and 4), while ElectricityAnalysis passes 0.
            if (role == Role.PartnersPartner || role == Role.PartnersUser || role == Role.UserInstall) {
                intent = AnalysisWrapActivity.newIntent(context, 2);
            }
        } else if (this == ReportAnalysis) {
            if (role == Role.PartnersPartner || role == Role.PartnersUser || role == Role.UserInstall) {
                intent = AnalysisWrapActivity.newIntent(context, 3);
            }
        } else if (this == InspectionReport) {
            if (role == Role.PartnersPartner || role == Role.PartnersUser || role == Role.UserInstall) {
                intent = AnalysisWrapActivity.newIntent(context, 4);
            }
        } else if (this == RealTimeMonitor) {
            if (role == Role.PartnersPartner || role == Role.PartnersUser || role == Role.UserInstall || role == Role.PartnersElectrician || role == Role.PartnersMonitor) {
                intent = RealtimeWrapActivity.createIntent(context);
            } else if (role == Role.Install) {
                intent = InstallMonitorWrapActivity.newIntent(context, 1);
            }
        } else if (this == Summary) {
            if (role == Role.PartnersPartner || role == Role.PartnersUser || role == Role.UserInstall) {
                intent = MonitorWrapActivity.createIntent(context, 1);
            }
        } else if (this == StareBoard) {
            // On the partner side the board is mapped only for Role.PartnersPartner, so
            // Role.PartnersUser and Role.UserInstall, which do reach Summary, get no screen here.
            if (role == Role.PartnersPartner) {
                intent = MonitorWrapActivity.createIntent(context, 0);
            } else if (role == Role.Install) {
                intent = InstallMonitorWrapActivity.newIntent(context, 0);
            }
        } else if (this == DeclareRepairManagement) {
            // DeclareRepairManagement builds its Intent through RepairManagementActivity.intent
            // rather than setClass, and only for electrician type 301 or monitor type 201.
            if (role == Role.PartnersElectrician) {
                if (AppSession.getInstance().getAppUserType() != null) {
                    if (AppSession.getInstance().getAppUserType() == 301) {
                        intent = RepairManagementActivity.intent(context);
                    }
                }
            } else if (role == Role.PartnersMonitor) {
                if (AppSession.getInstance().getAppUserType() != null) {
                    if (AppSession.getInstance().getAppUserType() == 201) {
                        intent = RepairManagementActivity.intent(context);
                    }
                }
            }
        } else if (this == MyCustomer) {
            // My customer is mapped only for the two bank roles, and no partner or install role
            // reaches it.
            if (role == Role.BackManager || role == Role.BankDirector) {
                intent = MyCustomerActivity.newIntent(context);
            }
        }
        return intent;
    }

    /**
     * has the permission
     * @param module module
     * @return true: user has the permission
     */
    public static boolean hadPermission(AppModule module) {
        // Only the top level of the permission list is checked, so a nested router such as
        // "monitor.realMonitor" returns false here even when it is listed under "monitor"; nested
        // entries are checked by hadChild. A null permission list also gives false.
        if (AppSession.getInstance().getPermissions() != null) {
            for (PermissionsBean base : AppSession.getInstance().getPermissions()) {
                if (TextUtils.equals(base.getRouter(), module.getRouter())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * has the child module
     * @param parentModule parent module
     * @param childModule child module
     * @return true: parent module has the child module
     */
    public static boolean hadChild(@NonNull AppModule parentModule, @NonNull AppModule childModule) {
        if (AppSession.getInstance().getPermissions() != null) {
            for (PermissionsBean base : AppSession.getInstance().getPermissions()) {
                // A parent entry with null or empty children is skipped rather than ending the
                // search, so the loop keeps looking in case another top-level entry has the same
                // router.
                if (TextUtils.equals(base.getRouter(), parentModule.getRouter()) && base.getChildren() != null && !base.getChildren().isEmpty()) {
                    for (MyApplicationBean item : base.getChildren()) {
                        // Example: hadChild(Monitor, RealTimeMonitor) is true when a "monitor"
                        // permission lists a child with router "monitor.realMonitor".
                        if (TextUtils.equals(item.getRouter(), childModule.getRouter())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * has the child module
     * @param parentModule parent module
     * @param childModule child module
     * @param itemModule item module
     * @return true: child module of the parent module has the item module
     */
    public static boolean hadChild(@NonNull AppModule parentModule, @NonNull AppModule childModule, @NonNull AppModule itemModule) {
        if (AppSession.getInstance().getPermissions() != null) {
            for (PermissionsBean base : AppSession.getInstance().getPermissions()) {
                if (TextUtils.equals(base.getRouter(), parentModule.getRouter()) && base.getChildren() != null && !base.getChildren().isEmpty()) {
                    for (MyApplicationBean item : base.getChildren()) {
                        if (TextUtils.equals(item.getRouter(), childModule.getRouter())) {
                            // All three levels must match in order: the parent router at the top,
                            // the child router among its children, and the item router among the
                            // child's children. Monitor, RealTimeMonitor, Loop needs "monitor",
                            // then "monitor.realMonitor", then "monitor.realMonitor.loop".
                            if (item.getChildren() != null && !item.getChildren().isEmpty()) {
                                for (MyApplicationBean itemChild : item.getChildren()) {
                                    if (TextUtils.equals(itemChild.getRouter(), itemModule.getRouter())) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * has child
     * @param parentModule parent module
     * @return true: the module is a child of any permitted module
     */
    public static boolean hadChild(@Nullable AppModule parentModule) {
        // Accepts null so a result of getAppModule can be passed straight in, and reports false
        // for it.
        if (parentModule == null) {
            return false;
        }
        if (AppSession.getInstance().getPermissions() != null) {
            for (PermissionsBean base : AppSession.getInstance().getPermissions()) {
                // Searches only the second level of every top-level entry, whichever parent holds
                // it, so a match at the top or third level does not count. RealTimeMonitor gives
                // true if any entry lists "monitor.realMonitor" as a direct child.
                if (base.getChildren() != null && !base.getChildren().isEmpty()) {
                    for (MyApplicationBean item : base.getChildren()) {
                        if (TextUtils.equals(item.getRouter(), parentModule.getRouter())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
