/*
 * Receives a region layer request's start signal, then the list of RegionLayerResponse or the
 * ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RegionLayerResponse;

import java.util.List;

public interface RegionLayerListener {

    void onRegionLayerLoaded(List<RegionLayerResponse> result);

    void onRegionLayerFailed(ProtocolException exception);

    void onRegionLayerStarted();
}
