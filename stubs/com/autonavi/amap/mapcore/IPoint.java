// Stand-in for the AMap 3D map SDK internals (com.autonavi.amap.mapcore): a point in integer map coordinates, filled in by engine conversions.
package com.autonavi.amap.mapcore;

public class IPoint {
    public int x;
    public int y;
}
