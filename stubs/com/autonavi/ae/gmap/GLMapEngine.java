// Stand-in for the AMap 3D map SDK internals (com.autonavi.ae.gmap): the native map engine (absent here); only named as a type by app.map.internal.MapEngineApi.
package com.autonavi.ae.gmap;

public class GLMapEngine {
}
