/*
 * Hooks for a tariff load graph request; the result and error hooks carry a flag string beside the
 * parsed TariffLoadGraphDataResponse or the ProtocolException, while the start hook carries none.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.TariffLoadGraphDataResponse;

public interface TariffLoadGraphCallback {

    /**
     * onSuccess
     */
    void onTariffLoadGraphLoaded(String flag, TariffLoadGraphDataResponse result);

    /**
     * onStart
     */
    void onTariffLoadGraphStarted();

    /**
     * onFailure
     */
    void onTariffLoadGraphError(String flag, ProtocolException error);

}
