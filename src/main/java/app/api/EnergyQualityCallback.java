/*
 * Receives the outcomes of an energy quality table query: start, failure with a ProtocolException,
 * or the parsed table response.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.GetEnergyQualityTableDataResponse;

public interface EnergyQualityCallback {
    void onEnergyQualityStarted();
    void onEnergyQualityFailed(ProtocolException ex);
    void onEnergyQualitySucceeded(GetEnergyQualityTableDataResponse result);
}
