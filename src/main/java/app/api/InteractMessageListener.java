/*
 * Callbacks for a paged interaction-message request: a start notice, then a protocol error or the
 * parsed response.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.InteractMessageListResponse;

public interface InteractMessageListener {
    public void onFailure(ProtocolException error);

    public void onInteractMessageListStarted();

    public void onSuccess(InteractMessageListResponse result);
}
