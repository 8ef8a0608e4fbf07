/*
 * Registers a user account and reports to a RegisterCallback. register hashes the password and
 * sends a RegisterRequest through BaseRequest. The reply is read by PlaceHolderParser as Void, so
 * onResult only signals success.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.RegisterRequest;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PlaceHolderParser;
import app.util.Md5Util;

/**
 * Void means no response body is delivered, and success carries no server data.
 */
public class RegisterUserTask extends BaseRequest<Void> {
    public RegisterCallback listener;

    public RegisterUserTask(RequestQueue requestQueue, Object tag, RegisterCallback listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/Register/RegisterUser";
    }

    @Override
    public ResponseParser<Void> getParser() {
        return new PlaceHolderParser();
    }

    @Override
    public void onError(Object tag, ProtocolException ex) {
        listener.onRegisterFailed(ex);
    }

    @Override
    public void onStart(Object tag) {
        listener.onRegisterStarted();
    }

    public void register(String userName, String pwd) {
        // The password goes through Md5Util.md5 before it is placed in the request, the same way
        // LoginTask treats passwords.
        RegisterRequest request = new RegisterRequest(userName, Md5Util.md5(pwd, null));
        send(request);
    }

    @Override
    public void onResult(Object tag, Void result) {
        listener.onRegisterSucceeded();
    }
}
