/*
 * Receives the outcomes of a real-time data query: start, failure with a ProtocolException, or the
 * parsed response.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RealtimeDatasInfoResponse;

public interface RealtimeDatasCallback {
    void onRealtimeDatasFailed(ProtocolException ex);
    void onRealtimeDatasStarted();
    void onRealtimeDatasSucceeded(RealtimeDatasInfoResponse response);
}
