/*
 * Logs a user in and hands the result, along with the session cookie, to a LoginCallback. Calling
 * login hashes the password, builds a LoginRequest and sends it as a form with the caller's cookie
 * map. LoginParser yields a CommonResponse wrapping a list of LoginResponse, and onResult unpacks
 * it before calling the listener.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.LoginRequest;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.LoginResponse;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.LoginParser;
import app.util.Md5Util;

import java.util.Map;

public class LoginTask extends BaseRequest<CommonResponse<LoginResponse>> {
    public LoginCallback listener;

    public LoginTask(RequestQueue requestQueue, Object tag, LoginCallback listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/Login/AppLogin";
    }

    @Override
    public ResponseParser<CommonResponse<LoginResponse>> getParser() {
        return new LoginParser();
    }

    @Override
    public void onError(Object tag, ProtocolException ex) {
        listener.onLoginFailed(ex);
    }

    @Override
    public void onStart(Object tag) {
        listener.onLoginStarted();
    }

    /**
     * 登录服务器
     *
     * @param account 账号
     * @param password 密码
     * @param cookies Session
     */
    public void login(String account, String password, Map<String, String> cookies) {
        // The password is passed through Md5Util.md5 before it goes into the request, so only the
        // digest reaches the bean.
        LoginRequest request = new LoginRequest(account, Md5Util.md5(password, null));
        // This uses sendForm with the caller's cookies, unlike the other requests here, which use
        // send.
        sendForm(request, null, cookies);
    }

    @Override
    public void onResult(Object tag, CommonResponse<LoginResponse> result) {
        LoginResponse bean;
        // Only the first element is used: a data list of two entries reports entry 0. A null or
        // empty list gives a null bean, yet it is still reported through onLoginSucceeded.
        if (result.getData() != null && !result.getData().isEmpty()) {
            bean = result.getData().get(0);
        } else {
            bean = null;
        }
        // The cookie comes from the parsed response, not from the map that was passed to login.
        listener.onLoginSucceeded(bean, result.getCookie());
    }
}
