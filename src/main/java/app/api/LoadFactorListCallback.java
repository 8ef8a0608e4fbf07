/*
 * Hooks for a load-factor list request: a start notice, then either the parsed
 * LoadFactorListByDeviceResponse or the ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LoadFactorListByDeviceResponse;

public interface LoadFactorListCallback {

    /**
     * onSuccess
     */
    void onLoadFactorListLoaded(LoadFactorListByDeviceResponse result);

    /**
     * onStart
     */
    void onLoadFactorListStarted();

    /**
     * onFailure
     */
    void onLoadFactorListError(ProtocolException error);
}
