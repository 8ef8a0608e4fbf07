/*
 * Callback contract for the load factor curve request: start, the LoadFactorCurveResponse, or a
 * ProtocolException on failure.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LoadFactorCurveResponse;

public interface LoadFactorCurveListener {

    void onLoadFactorLoaded(LoadFactorCurveResponse result);
    void onLoadFactorFailed(ProtocolException exception);
    void onLoadFactorStarted();
}
