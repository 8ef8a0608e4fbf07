/*
 * Maps numeric user-role codes to Role constants, each carrying one or two activity class names
 * that serve as that role's start screen. getRole searches the constants by code, and getComponent
 * picks one of the names using an app user type, which it also stores on the shared enum constant.
 */
package com.garbemex.smarterenergy.allpublic;

public enum Role {
    PartnersPartner(1, "com.garbemex.smarterenergy.home.main.CommonMainActivity"),//合作伙伴
    PartnersMonitor(2, "com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.MaintenanceMonitorMainActivity",
                                    "com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.RepairMonitorMainActivity"),//合作伙伴监控员
    PartnersElectrician(3, "com.garbemex.smarterenergy.allpublic.maintenance.maintenance.electrician.MaintenanceElectricianMainActivity",
                                    "com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.RepairElectricianMainActivity"),//合作伙伴运维人员
    PersonalMonitor(4, new String[]{"com.garbemex.smarterenergy.home.main.CommonMainActivity"}),//个人用户监控员
    PersonalElectrician(5, "com.garbemex.smarterenergy.home.main.CommonMainActivity"),//个人用户运维人员
    PartnersUser(6, "com.garbemex.smarterenergy.home.main.CommonMainActivity"), //合作伙伴项目用户
    Install(7, "com.garbemex.smarterenergy.home.main.CommonMainActivity"),//安装人员
    UserInstall(9, "com.garbemex.smarterenergy.home.main.CommonMainActivity"),//项目用户安装人员
    BankDirector(10, "com.garbemex.smarterenergy.home.main.CommonMainActivity"),//行内负责人
    BackManager(11, "com.garbemex.smarterenergy.home.main.CommonMainActivity");//后台管理员

    /**
     * This is the role code matched by getRole; codes run 1 to 7 then 9 to 11, so code 8 resolves
     * to null.
     */
    private Number value;
    private String[] component;

    /**
     * This field is mutable and shared by every user of the constant, since enum constants are
     * singletons. It is set by setAppUserType or as a side effect of getComponent(Number).
     */
    private Number appUserType;

    /**
     * type must be non-null because its intValue is read; a code with no matching constant returns
     * null.
     */
    public static Role getRole(Number type) {
        Role[] roles = values();
        for (Role role : roles) {
            if (role.getValue().intValue() == type.intValue()) {
                return role;
            }
        }
        return null;
    }

    Role(Number value, String... component) {
        this.value = value;
        this.component = component;
    }

    public Number getAppUserType() {
        return appUserType;
    }

    /**
     * Uses the last stored app user type; before any is stored it resolves as type 0, which gives
     * the first class name.
     */
    public String getComponent() {
        return getComponent(appUserType);
    }

    public Number getValue() {
        return value;
    }

    public void setAppUserType(Number appUserType) {
        this.appUserType = appUserType;
    }

    /**
     * A null appUserType is treated as 0. Only PartnersElectrician with type 302 and
     * PartnersMonitor with type 202 select the second name; every other case returns the first,
     * e.g. PartnersMonitor with 201 or 0 gives index 0.
     */
    public String getComponent(Number appUserType) {
        int appType = appUserType == null ? 0 : appUserType.intValue();
        this.appUserType = appUserType;
        int index = 0;
        if (getRole(this.value) == null) {
            return "";
        }
        if (getRole(this.value) == PartnersElectrician) {
            if(appType != 301 && appType == 302){
                index = 1;
            }
        }
        if (getRole(this.value) == PartnersMonitor) {
            if(appType == 201){
                index = 0;
            }else if(appType == 202){
                index = 1;
            }
        }
        return component[index];
    }
}
