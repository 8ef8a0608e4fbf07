/*
 * Callbacks for one energy-statistics request: a start notice, then either the protocol error or
 * the list of consumption entries.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyConsumeStaticsResponse;

import java.util.List;

public interface EnergyStatisticsListener {
    public void onFailure(ProtocolException error);

    public void onEnergyStatisticsStarted();

    public void onSuccess(List<EnergyConsumeStaticsResponse> result);
}
