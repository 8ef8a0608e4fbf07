/*
 * Callbacks for a demand-curve request; failure and success each carry a type string next to the
 * error or the response.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LoadDemandCurveByTypeResponse;

public interface LoadDemandCurveListener {
    public void onFailure(String type, ProtocolException error);

    public void onDemandCurveStarted();

    public void onSuccess(String type, LoadDemandCurveByTypeResponse result);
}
