/*
 * Wraps a Flutter MethodChannel on the given Dart executor in both directions. The setters push
 * factory list, cookie, default factory and server URL to Dart as string arguments and do not wait
 * for a reply. In the other direction, Dart's setFactoryId call is stored in AppSession.
 */
package app.scada.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import app.ids.AppSession;

public class ScadaChannel {

    @NonNull
    private final MethodChannel channel;

    public ScadaChannel(@NonNull DartExecutor messenger) {
        // The channel name has to match the one the Dart side registers, or calls in both
        // directions go nowhere.
        this.channel = new MethodChannel(messenger, "com.garbemex.scadaEms/scada");
        // The handler field initializer runs before the constructor body, so handler is already
        // non-null here.
        channel.setMethodCallHandler(handler);
    }

    /**
     * invokeMethod is called without a result callback, so any reply or error from Dart is
     * dropped.
     */
    public void setFactoryList(@NonNull String list) {
        channel.invokeMethod("setFactoryList", list);
    }

    public void setCookie(@NonNull String cookie) {
        channel.invokeMethod("setCookie", cookie);
    }

    public void setDefaultFactory(@NonNull String factoryId) {
        channel.invokeMethod("setDefaultFactory", factoryId);
    }

    public void setServerUrl(@NonNull String url) {
        channel.invokeMethod("setServerUrl", url);
    }

    private final MethodChannel.MethodCallHandler handler = new MethodChannel.MethodCallHandler() {
        @Override
        public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
            // 设置当前选择的工厂
            if (TextUtils.equals(call.method, "setFactoryId") && call.arguments instanceof Integer) {

                AppSession.getInstance().setFactoryId((Integer) call.arguments);
                result.success("OK");
            }else {

                result.success(null);
            }
        }
    };


}
