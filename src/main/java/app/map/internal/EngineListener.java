package app.map.internal;

/**
 * Receives the map engine's events; set with MapEngineApi.setEngineListener.
 */
public interface EngineListener {
}
