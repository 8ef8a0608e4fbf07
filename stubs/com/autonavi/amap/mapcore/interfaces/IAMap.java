// Stand-in for the AMap 3D map SDK internals (com.autonavi.amap.mapcore.interfaces): the engine-side map interface; only the member the app calls.
package com.autonavi.amap.mapcore.interfaces;

public interface IAMap {
    boolean isMyLocationEnabled();
}
