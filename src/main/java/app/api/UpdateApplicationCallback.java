/*
 * Receives the outcomes of saving the user's application list: failure, success with the parsed
 * response, or start.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.UpdateMyApplicationResponse;

public interface UpdateApplicationCallback {
    void onUpdateApplicationFailed(ProtocolException ex);
    void onUpdateApplicationSucceeded(UpdateMyApplicationResponse response);
    void onUpdateApplicationStarted();
}
