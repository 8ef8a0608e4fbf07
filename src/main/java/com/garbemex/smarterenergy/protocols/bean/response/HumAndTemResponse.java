package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * A device's current temperature and humidity, as text.
 */
public class HumAndTemResponse {

    /**
     * Both readings are text; parse them before comparing or computing, and expect null if one is
     * absent.
     */
    private String temperature;
    private String humidity;

    public String getTemperature() {
        return temperature;
    }

    public String getHumidity() {
        return humidity;
    }
}
