// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the native map engine is absent; this keeps the camera (centre, zoom) and markers, which MapView draws and maps taps against.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    final List<Marker> mMarkers = new ArrayList<>();
    /** The SDK's default camera: Beijing at zoom 10. */
    LatLng mTarget = new LatLng(39.90923, 116.397428);
    float mZoom = 10f;
    private boolean mShowIndoorMap;
    OnMapClickListener mOnMapClickListener;

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void showIndoorMap(boolean enabled) {
        // Stored only; unlike the SDK, nothing draws indoor maps here.
        mShowIndoorMap = enabled;
    }

    /** Zoom is kept between 3 and 20, as the SDK does. */
    public void moveCamera(CameraUpdate update) {
        if (update.mTarget != null) mTarget = update.mTarget;
        if (!Float.isNaN(update.mZoom)) mZoom = Math.max(3f, Math.min(20f, update.mZoom));
        mMapView.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        mMapView.invalidate();
        return marker;
    }

    /** Removes all markers. */
    public void clear() {
        mMarkers.clear();
        mMapView.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }
}
