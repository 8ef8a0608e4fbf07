/*
 * Receives location updates from a LocationSource, keeps the latest in lastLocation, and forwards
 * it to the map while my-location display is enabled.
 */
package app.map.internal;

import android.location.Location;

import com.amap.api.maps.LocationSource;

public final class MapLocationListener implements LocationSource.OnLocationChangedListener {
    public MapEngineApi map;
    public Location lastLocation;

    public MapLocationListener(MapEngineApi map) {
        this.map = map;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Stored before the check, so it stays current even when display is off or forwarding
        // throws.
        this.lastLocation = location;
        try {
            if (map.isMyLocationEnabled()) {
                map.updateLocation(location);
            }
        } catch (Throwable e) {
            // Failures are logged and printed, not rethrown to the location source.
            MapErrorLog.recordError(e, "AMapOnLocationChangedListener", "onLocationChanged");
            e.printStackTrace();
        }
    }
}
