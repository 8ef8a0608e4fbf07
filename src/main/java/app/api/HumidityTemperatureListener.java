/*
 * Receives a humidity and temperature request's start signal, then its HumAndTemResponse or a
 * ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.HumAndTemResponse;

public interface HumidityTemperatureListener {

    void onHumTemLoaded(HumAndTemResponse result);
    void onHumTemFailed(ProtocolException exception);
    void onHumTemStarted();
}
