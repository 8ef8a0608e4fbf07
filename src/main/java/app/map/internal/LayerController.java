package app.map.internal;

/**
 * Controls the map's layers; returned by MapEngineApi.getLayerController.
 */
public interface LayerController {
}
