/*
 * Declares three hooks for a login URL lookup: one for the parsed UrlResponse, one for a
 * ProtocolException, and one for the start.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.UrlResponse;

public interface LoginUrlCallback {

    void onLoginUrlLoaded(UrlResponse data);

    void onLoginUrlFailed(ProtocolException e);

    void onLoginUrlStarted();
}
