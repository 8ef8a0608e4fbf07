package app.map.internal;

/**
 * A marker added with MapEngineApi.addMarker, given back to releaseMarkerHandle.
 */
public interface MarkerHandle {
}
