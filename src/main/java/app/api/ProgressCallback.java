/*
 * Start, failure and finish hooks that each carry an int progress value; failure also carries the
 * exception.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;

public interface ProgressCallback {
    void onProgressStarted(int progress);
    void onProgressFailed(int progress, ProtocolException ex);
    void onProgressFinished(int progress);
}
