/*
 * Callback for a user message list load, told when it starts, when the list response arrives, or
 * on error.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.UserMessageListResponse;

public interface UserMessageListener {

    void onUserMessagesLoaded(UserMessageListResponse bean);

    void onUserMessagesStarted();

    void onUserMessagesError(ProtocolException error);

}
