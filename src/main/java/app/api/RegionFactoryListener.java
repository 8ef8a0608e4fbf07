/*
 * Callbacks for a region factory request; loaded and failed both receive the region id the reply
 * belongs to.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;

import java.util.List;

public interface RegionFactoryListener {

    void onRegionFactoryLoaded(Number regionId, List<RegionFactoryResponse> result);

    void onRegionFactoryFailed(Number regionId, ProtocolException exception);

    void onRegionFactoryStarted();

}
