package app.map.internal;

import com.autonavi.amap.mapcore.Inner_3dMap_location;

/**
 * Receives the location ResultHandler delivers.
 */
public interface LocationClient {

    /**
     * The location arrives as the map SDK's own type, passed on as received.
     */
    void onLocationResult(Inner_3dMap_location location);
}
