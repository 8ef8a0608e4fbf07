/*
 * Pairs a device id with a device name; the only constructor takes both, and both can be changed
 * later through setters.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class DeviceInfoResponse {

    private Number deviceId;
    private String deviceName;

    public DeviceInfoResponse(Number deviceId, String deviceName) {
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

    /**
     * Quotes the name but not the id, e.g. deviceId 7 and name "Pump" give
     * DeviceInfoResponse{deviceId=7, deviceName='Pump'}.
     */
    @Override
    public String toString() {
        return "DeviceInfoResponse{" +
                "deviceId=" + deviceId +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
