// Stand-in for the AMap 3D map SDK internals (com.autonavi.amap.mapcore): a point in float coordinates, filled in by engine conversions.
package com.autonavi.amap.mapcore;

public class FPoint {
    public float x;
    public float y;
}
