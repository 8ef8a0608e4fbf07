// Stand-in for the AMap 3D map SDK internals (com.autonavi.amap.mapcore): a point in double coordinates, filled in by engine conversions.
package com.autonavi.amap.mapcore;

public class DPoint {
    public double x;
    public double y;
}
