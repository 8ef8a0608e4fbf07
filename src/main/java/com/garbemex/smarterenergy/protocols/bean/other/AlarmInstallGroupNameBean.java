package com.garbemex.smarterenergy.protocols.bean.other;

/**
 * The header row of a group (type 0) in the install alarm list.
 */
public class AlarmInstallGroupNameBean implements IAlarmInstallBase {

    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    /**
     * Type 0 makes the install alarm list draw this item as a group header row.
     */
    @Override
    public int getType() {
        return 0;
    }
}
