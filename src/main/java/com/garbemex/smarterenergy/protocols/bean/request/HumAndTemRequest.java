package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * The temperature and humidity of a device.
 */
public class HumAndTemRequest {

    /**
     * Device whose current readings are wanted; stored exactly as given.
     */
    private String deviceId;

    public HumAndTemRequest(String deviceId) {
        this.deviceId = deviceId;
    }
}
