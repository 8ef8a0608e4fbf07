/*
 * Callback contract for a message detail request: a start signal, then the MessageDetailResponse
 * or the ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.MessageDetailResponse;

public interface MessageDetailListener {

    void onMessageDetailFailed(ProtocolException exception);

    void onMessageDetailStarted();

    void onMessageDetailLoaded(MessageDetailResponse response);

}
