/*
 * Receives the start, the failure or the loaded curve graph list of a device curve load, one
 * method for each outcome.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceCurveResponse;

import java.util.List;

public interface DeviceCurveListener {

    void onDeviceCurveStarted();

    void onDeviceCurveError(ProtocolException error);

    void onDeviceCurveLoaded(List<DeviceCurveResponse.GraphsBean> bean);
}
