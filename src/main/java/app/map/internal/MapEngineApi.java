/*
 * Contract that a map view implements on top of IAMap, covering the native engine, camera, touch
 * input, rendering, markers, styles and coordinate conversion. Each conversion method fills an
 * output object passed in by the caller (IPoint, FPoint, DPoint or PointF) and returns nothing, so
 * callers allocate that object and can reuse it across calls. Many of the getters and setters take
 * an int engine id as their first argument. Location updates reach the engine through
 * updateLocation, which MapLocationListener calls.
 */
package app.map.internal;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.autonavi.ae.gmap.GLMapEngine;
import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.gesture.EAMapPlatformGestureInfo;
import com.autonavi.ae.gmap.listener.AMapWidgetListener;
import com.autonavi.amap.mapcore.CameraUpdateMessage;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.message.GestureMapMessage;

public interface MapEngineApi extends IAMap {
    void setEngineState(int state);

    float[] getMatrixArray();

    void fillCenterPoint(IPoint out);

    String lookupValue(String key);

    float getEngineFloat(int engineId);

    LayerController getLayerController();

    /**
     * Accepts the same handle type that addMarker returns, so the two calls form an add and
     * release pair.
     */
    void releaseMarkerHandle(MarkerHandle handle);

    /**
     * Writes an integer map point for the latitude and longitude into out. geoToFloatPoint and
     * geoToScreenPoint do the same into other targets.
     */
    void geoToMapPoint(double latitude, double longitude, IPoint out);

    /**
     * Takes the same CameraUpdateMessage type as moveCameraMessage; the two methods are separate
     * entry points for a camera change.
     */
    void animateCamera(CameraUpdateMessage cameraUpdateMessage);

    void addGestureMessage(int engineId, GestureMapMessage message);

    void geoToFloatPoint(double latitude, double longitude, FPoint out);

    EngineLayer getEngineLayer(int index);

    int onPlatformGesture(EAMapPlatformGestureInfo gestureInfo);

    void dispatchTouch(int engineId, MotionEvent motionEvent);

    /**
     * MapLocationListener calls this only while isMyLocationEnabled reports true, so it is not
     * reached while the location layer is off.
     */
    void updateLocation(Location location);

    /**
     * Builds bounds from a centre and a zoom level passed in by the caller, not from the current
     * camera.
     */
    LatLngBounds getBoundsAround(LatLng center, float zoom);

    void screenToMapPoint(int x, int y, IPoint out);

    void setEngineEnabled(boolean enabled);

    /**
     * The returned handle is the caller's to pass back to releaseMarkerHandle.
     */
    MarkerHandle addMarker(BitmapDescriptor descriptor);

    void setEngineFloat(int engineId, float value);

    void setEngineInt(int engineId, int value);

    void setVisibilityFlags(boolean first, boolean second);

    void setSurfaceVisible(boolean visible);

    float getEngineScale(int engineId);

    void applyStyleData(boolean enabled, byte[] data);

    GLMapEngine getEngine();

    void setEngineMode(int mode);

    void setEngineListener(EngineListener listener);

    void setRenderEnabled(boolean enabled);

    boolean isKeySupported(String key);

    void registerWidgetListener(AMapWidgetListener listener);

    float getScaleFactor();

    void setLabelsVisible(boolean visible);

    boolean isEngineReady(int engineId);

    /**
     * Converts screen x and y into a geographic DPoint. mapToGeoPoint takes map-space integers for
     * the same kind of output.
     */
    void screenToGeoPoint(int x, int y, DPoint out);

    int getEngineIntValue(int engineId);

    void requestRender();

    /**
     * Both this and interceptTouchEvent return a boolean for a MotionEvent. dispatchTouch takes an
     * engine id and returns nothing.
     */
    boolean processTouchEvent(MotionEvent event);

    void floatToMapPoint(float x, float y, IPoint out);

    void setFrameRate(int fps);

    boolean isEngineCreated();

    void setBuildingsVisible(boolean visible);

    int getEngineId();

    Context getEngineContext();

    GLMapState currentMapState();

    void setRenderMode(int mode);

    float getCurrentZoom();

    float getCurrentBearing();

    void resetRenderState();

    void applyStyle(String path);

    void reloadEngine();

    ProjectionHelper getProjectionHelper();

    void geoToScreenPoint(double latitude, double longitude, IPoint out);

    void refreshLayers();

    void moveCameraMessage(CameraUpdateMessage cameraUpdateMessage);

    void cancelPendingTasks();

    void mapToGeoPoint(int x, int y, DPoint out);

    void setGestureHandlingEnabled(boolean enabled);

    boolean isEngineBusy();

    Point getCenterScreenPoint();

    void haltAnimations();

    int getSurfaceWidth();

    View getRenderView();

    int getFrameCount();

    void setViewOffset(int offset);

    float getCurrentTilt();

    int getSurfaceHeight();

    float getPixelScale();

    void mapToFloatPoint(int x, int y, FPoint out);

    boolean isSurfaceReady();

    void mapToScreenPointF(int x, int y, PointF out);

    void setDrawingEnabled(boolean enabled);

    boolean interceptTouchEvent(MotionEvent event);
}
