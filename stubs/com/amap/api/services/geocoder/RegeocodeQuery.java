// Stand-in for the AMap search SDK (com.amap.api.services): a reverse geocoding query (point, radius in metres, coordinate type).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint mPoint;
    private final float mRadius;
    private final String mLatLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        mPoint = point;
        mRadius = radius;
        mLatLonType = latLonType;
    }

    /**
     * Radius and coordinate type are stored, but unlike the SDK's query they have no getters.
     */
    public LatLonPoint getPoint() {
        return mPoint;
    }
}
