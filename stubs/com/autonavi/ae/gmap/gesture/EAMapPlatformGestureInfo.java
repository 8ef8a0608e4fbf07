// Stand-in for the AMap 3D map SDK internals (com.autonavi.ae.gmap.gesture): a platform gesture passed to the engine; only named as a type by app.map.internal.MapEngineApi.
package com.autonavi.ae.gmap.gesture;

public class EAMapPlatformGestureInfo {
}
