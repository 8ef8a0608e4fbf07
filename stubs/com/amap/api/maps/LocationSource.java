// Stand-in for the AMap 3D map SDK (com.amap.api.maps): source of the my-location position.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
