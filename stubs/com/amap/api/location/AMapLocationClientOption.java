// Stand-in for the AMap location SDK (com.amap.api.location): location mode and the interval between fixes.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {Battery_Saving, Device_Sensors, Hight_Accuracy}

    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private long mInterval = 2000L;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        // Stored only; unlike the SDK, no fix here depends on the mode.
        mLocationMode = mode;
        return this;
    }

    /** Milliseconds between fixes; the SDK raises values under 1000 to 1000. */
    public AMapLocationClientOption setInterval(long interval) {
        mInterval = Math.max(1000L, interval);
        return this;
    }

    public long getInterval() {
        return mInterval;
    }
}
