// Stand-in for the Flutter embedding (io.flutter.embedding.engine.dart): no Dart VM runs here. It keeps the entrypoint it is asked to run,
// the handlers registered per channel, and the messages sent towards Dart (which nothing reads).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> mHandlers = new HashMap<>();
    private final Map<String, List<ByteBuffer>> mSent = new HashMap<>();
    private DartEntrypoint mEntrypoint;

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        if (mEntrypoint != null) return;
        mEntrypoint = entrypoint;
    }

    @Override
    public synchronized void send(String channel, ByteBuffer message) {
        List<ByteBuffer> list = mSent.get(channel);
        if (list == null) mSent.put(channel, list = new ArrayList<>());
        list.add(message);
    }

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) mHandlers.remove(channel); else mHandlers.put(channel, handler);
    }
}
