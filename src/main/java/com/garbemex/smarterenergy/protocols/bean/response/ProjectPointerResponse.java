/*
 * Wraps a list of devices, each a DeviceIdBean holding a numeric id and a name.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class ProjectPointerResponse {
    /**
     * Null until setDevices is called.
     */
    private List<DeviceIdBean> devices;

    public List<DeviceIdBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceIdBean> devices) {
        this.devices = devices;
    }

    public static class DeviceIdBean {
        private Number deviceId;
        private String deviceName;

        /**
         * Both values are given up front because the bean has no no-argument constructor; either
         * one may still be null.
         */
        public DeviceIdBean(Number deviceId, String deviceName) {
            this.deviceId = deviceId;
            this.deviceName = deviceName;
        }

        public Number getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceId(Number deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override
        public String toString() {
            // Prints both fields for debugging, with the name in single quotes, e.g.
            // DeviceIdBean{deviceId=7, deviceName='Pump'}.
            return "DeviceIdBean{" +
                    "deviceId=" + deviceId +
                    ", deviceName='" + deviceName + '\'' +
                    '}';
        }
    }
}
