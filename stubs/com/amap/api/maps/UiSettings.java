// Stand-in for the AMap 3D map SDK (com.amap.api.maps): map UI switches.
package com.amap.api.maps;

public final class UiSettings {
    private boolean mZoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        // Stored only; unlike the SDK, no zoom buttons are shown.
        mZoomControlsEnabled = enabled;
    }
}
