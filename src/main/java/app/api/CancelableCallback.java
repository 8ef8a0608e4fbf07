/*
 * Start, finish and failure hooks; finishing carries no result, failing carries the exception.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;

public interface CancelableCallback {
    void onCancelableFinished();
    void onCancelableFailed(ProtocolException ex);
    void onCancelableStarted();
}
