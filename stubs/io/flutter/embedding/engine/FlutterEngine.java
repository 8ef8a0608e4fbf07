// Stand-in for the Flutter embedding (io.flutter.embedding.engine): an engine whose Dart side does not run here; it offers its DartExecutor as the messenger.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final Context mContext;
    private final DartExecutor mDartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public DartExecutor getDartExecutor() {
        return mDartExecutor;
    }
}
