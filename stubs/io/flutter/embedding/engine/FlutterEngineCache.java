// Stand-in for the Flutter embedding (io.flutter.embedding.engine): engines kept by id for FlutterActivity.withCachedEngine.
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

public class FlutterEngineCache {
    private static final FlutterEngineCache INSTANCE = new FlutterEngineCache();
    private final Map<String, FlutterEngine> mEngines = new HashMap<>();

    public static FlutterEngineCache getInstance() {
        return INSTANCE;
    }

    public synchronized boolean contains(String engineId) {
        return mEngines.containsKey(engineId);
    }

    public synchronized FlutterEngine get(String engineId) {
        return mEngines.get(engineId);
    }

    public synchronized void put(String engineId, FlutterEngine engine) {
        if (engine == null) mEngines.remove(engineId); else mEngines.put(engineId, engine);
    }
}
