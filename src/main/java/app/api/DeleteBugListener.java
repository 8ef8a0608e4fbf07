/*
 * Start, success and failure callbacks for deleting a patrol bug.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;

public interface DeleteBugListener {

    void onDeleteSucceeded();

    void onDeleteFailed(ProtocolException exception);

    void onDeleteStarted();
}
