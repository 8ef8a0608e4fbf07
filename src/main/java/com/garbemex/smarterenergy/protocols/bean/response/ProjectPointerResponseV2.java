/*
 * Describes a room and the devices in it: the room id and name, an enableCheck flag and a list of
 * DevicesBean entries. Each DevicesBean may hold its own children list of DevicesBean, so devices
 * form a tree of any depth under the room.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class ProjectPointerResponseV2 {
    private List<DevicesBean> devices;
    /**
     * A boxed Boolean that stays null until set. isEnableCheck returns it as is, so a caller that
     * unboxes it to boolean throws NullPointerException when it is null.
     */
    private Boolean enableCheck;
    private Integer roomId;
    private String roomName;


    public List<DevicesBean> getDevices() {
        return devices;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public Boolean isEnableCheck() {
        return enableCheck;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    public void setEnableCheck(Boolean enableCheck) {
        this.enableCheck = enableCheck;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public static class DevicesBean {

        /**
         * Neither constructor sets deviceType, so it stays null until setDeviceType is called.
         */
        private Integer deviceType;
        private Integer deviceId;
        private String deviceName;
        private List<DevicesBean> children;

        /**
         * Leaves children null, which gives a device with no child list; the three-argument
         * constructor sets the list directly.
         */
        public DevicesBean(Integer deviceId, String deviceName) {
            this.deviceId = deviceId;
            this.deviceName = deviceName;
        }

        public DevicesBean(Integer deviceId, String deviceName, List<DevicesBean> children) {
            this.deviceId = deviceId;
            this.deviceName = deviceName;
            this.children = children;
        }

        public List<DevicesBean> getChildren() {
            return children;
        }

        public Integer getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public Integer getDeviceType() {
            return deviceType;
        }

        public void setChildren(List<DevicesBean> children) {
            this.children = children;
        }

        public void setDeviceId(Integer deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(Integer deviceType) {
            this.deviceType = deviceType;
        }
    }
}
