// Stand-in for the Flutter embedding (io.flutter.embedding.android): an activity showing a cached engine's UI. No Dart UI can render here, so it
// shows an empty surface; like the real one it fails when the cached engine id is not in FlutterEngineCache.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterActivity extends Activity {
    private static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    private FlutterEngine mEngine;

    public static CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        return new CachedEngineIntentBuilder(FlutterActivity.class, cachedEngineId);
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterActivity> mActivityClass;
        private final String mCachedEngineId;

        protected CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            mActivityClass = activityClass;
            mCachedEngineId = engineId;
        }

        public Intent build(Context context) {
            return new Intent(context, mActivityClass).putExtra(EXTRA_CACHED_ENGINE_ID, mCachedEngineId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
        if (engineId != null) {
            mEngine = FlutterEngineCache.getInstance().get(engineId);
            if (mEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + engineId + "'");
            }
        }
        setContentView(new FrameLayout(this));
    }
}
