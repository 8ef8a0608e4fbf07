/*
 * Hooks for a lookup list request; flag carries the lookup's tag string, letting one listener
 * route each result or error to the list it belongs to.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

import java.util.List;

public interface StaticInfoCallback {

    /**
     * onSuccess
     */
    void onStaticInfoLoaded(String flag, List<StaticInfoResponse> result);

    /**
     * onStart
     */
    void onStaticInfoStarted();

    /**
     * onFailure
     */
    void onStaticInfoError(String flag, ProtocolException error);
}
