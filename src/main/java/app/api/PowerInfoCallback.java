/*
 * Power info outcomes: start, success carrying the parsed PowerInfoResponse, and failure carrying
 * the exception.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PowerInfoResponse;

public interface PowerInfoCallback {
    void onPowerInfoStarted();
    void onPowerInfoSucceeded(PowerInfoResponse response);
    void onPowerInfoFailed(ProtocolException ex);
}
