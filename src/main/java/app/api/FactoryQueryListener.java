package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.FactoryQueryResponse;

/**
 * Callbacks for a factory search.
 */
public interface FactoryQueryListener {
    /**
     * This method would be invoked when factories loaded
     */
    void onFactoriesLoaded(FactoryQueryResponse result);

    /**
     * FactoryByKeyCall calls this when the request starts, before the other callbacks.
     */
    void onFactoriesStarted();

    /**
     * This method would be invoked when factories request failed
     */
    void onFactoriesFailed(ProtocolException exception);

}
