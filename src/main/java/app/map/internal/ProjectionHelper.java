package app.map.internal;

/**
 * Converts between screen and map coordinates; returned by MapEngineApi.getProjectionHelper.
 */
public interface ProjectionHelper {
}
