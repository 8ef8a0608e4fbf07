/*
 * Registers the device for server push at the AppRegister endpoint, sending the client id, the app
 * type, a fixed "0", the Android OS release and a channel id. The reply body is discarded into
 * Void, and start, finish and failure go to a CancelableCallback without the tag.
 */
package app.api;

import android.os.Build;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PlaceHolderInfoParser2;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.RegisterServerPushRequest;

public class ServerPushRegisterRequest extends BaseRequest<Void> {

    public CancelableCallback listener;

    public ServerPushRegisterRequest(RequestQueue requestQueue, Object tag, CancelableCallback listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public void onResult(Object tag, Void response) {
        listener.onCancelableFinished();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        listener.onCancelableFailed(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onCancelableStarted();
    }

    public void register(String clientId, int appType, String channelId) {
        // Build.VERSION.RELEASE is read on each call, so the version sent is that of the running
        // device's OS.
        send(new RegisterServerPushRequest(clientId, appType, "0", Build.VERSION.RELEASE, channelId));
    }

    @Override
    public ResponseParser<Void> getParser() {
        return new PlaceHolderInfoParser2();
    }

    @Override
    public String getApiName() {
        return "AppApi/AppRegister";
    }
}
