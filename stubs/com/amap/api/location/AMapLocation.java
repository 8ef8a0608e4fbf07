// Stand-in for the AMap location SDK (com.amap.api.location): a location fix with AMap's error code (0 = success).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int mErrorCode;
    private String mErrorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    void setError(int code, String info) {
        mErrorCode = code;
        mErrorInfo = info;
    }
}
