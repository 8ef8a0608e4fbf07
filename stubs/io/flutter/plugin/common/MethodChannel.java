// Stand-in for the Flutter embedding (io.flutter.plugin.common): method calls over a BinaryMessenger channel, encoded as JSON
// (as Flutter's JSONMethodCodec does: {"method":..,"args":..}; replies are [result] or [code, message, details]).
package io.flutter.plugin.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Messages are always JSON here; Flutter's MethodChannel built from a messenger and a name uses
 * the binary StandardMethodCodec.
 */
public class MethodChannel {
    private final BinaryMessenger mMessenger;
    private final String mName;

    public MethodChannel(BinaryMessenger messenger, String name) {
        mMessenger = messenger;
        mName = name;
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public void invokeMethod(String method, Object arguments) {
        try {
            JSONObject call = new JSONObject();
            call.put("method", method);
            call.put("args", arguments == null ? JSONObject.NULL : JSONObject.wrap(arguments));
            mMessenger.send(mName, encode(call.toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        mMessenger.setMessageHandler(mName, handler == null ? null : (message, reply) -> {
            MethodCall call;
            try {
                JSONObject json = new JSONObject(StandardCharsets.UTF_8.decode(message).toString());
                Object args = json.opt("args");
                call = new MethodCall(json.getString("method"), args == JSONObject.NULL ? null : args);
            } catch (JSONException e) {
                reply.reply(null);
                return;
            }
            // A RuntimeException from the handler propagates out here, unlike Flutter, which
            // catches it and replies with an "error" envelope.
            handler.onMethodCall(call, new Result() {
                @Override
                public void success(Object result) {
                    reply.reply(encode(new JSONArray().put(result == null ? JSONObject.NULL : JSONObject.wrap(result)).toString()));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.reply(encode(new JSONArray().put(errorCode).put(errorMessage).put(JSONObject.wrap(errorDetails)).toString()));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            });
        });
    }

    private static ByteBuffer encode(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }
}
