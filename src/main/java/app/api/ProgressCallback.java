package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;

/**
 * Every event carries the progress value, including failure and finish.
 */
public interface ProgressCallback {
    void onProgress(int progress);
    void onProgressFailed(int progress, ProtocolException ex);
    void onProgressFinished(int progress);
}
