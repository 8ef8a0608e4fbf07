package app.map.internal;

/**
 * One drawing layer of the map engine, as MapEngineApi.getEngineLayer returns it.
 */
public interface EngineLayer {
}
