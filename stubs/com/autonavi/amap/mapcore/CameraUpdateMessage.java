// Stand-in for the AMap 3D map SDK internals (com.autonavi.amap.mapcore): a camera move sent to the engine; only named as a type by app.map.internal.MapEngineApi.
package com.autonavi.amap.mapcore;

public class CameraUpdateMessage {
}
