// Stand-in for the AMap 3D map SDK internals (com.autonavi.ae.gmap.listener): listener for the engine's map widgets; only named as a type by app.map.internal.MapEngineApi.
package com.autonavi.ae.gmap.listener;

public interface AMapWidgetListener {
}
