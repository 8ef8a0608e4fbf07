// Stand-in for the AMap 3D map SDK internals (com.autonavi.amap.mapcore): the engine's own location fix type.
package com.autonavi.amap.mapcore;

import android.location.Location;

public class Inner_3dMap_location extends Location {
    public Inner_3dMap_location(String provider) {
        super(provider);
    }
}
