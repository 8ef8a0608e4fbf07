/*
 * Receives the outcomes of posting an interaction message; success carries the server's
 * CommonResponse.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;

public interface InteractMessageCallback {
    void onInteractMessageStarted();
    void onInteractMessageFailed(ProtocolException ex);
    void onInteractMessageSucceeded(CommonResponse response);
}
