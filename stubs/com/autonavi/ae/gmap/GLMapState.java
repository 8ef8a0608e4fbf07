// Stand-in for the AMap 3D map SDK internals (com.autonavi.ae.gmap): a snapshot of the native engine's state; only named as a type by app.map.internal.MapEngineApi.
package com.autonavi.ae.gmap;

public class GLMapState {
}
