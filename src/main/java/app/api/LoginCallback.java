/*
 * Login outcomes: success carries a LoginResponse together with a cookie string, and failure
 * carries the exception.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LoginResponse;

public interface LoginCallback {
    void onLoginFailed(ProtocolException ex);
    void onLoginSucceeded(LoginResponse response, String cookie);
    void onLoginStarted();
}
