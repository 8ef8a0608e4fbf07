// Stand-in for the AMap 3D map SDK (com.amap.api.maps): what a marker is made from.
package com.amap.api.maps.model;

public final class MarkerOptions {
    private LatLng mPosition;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
