/*
 * Receives an energy request's start, its result as a list of EnergyBean, or the ProtocolException
 * it failed with.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;

import java.util.List;

public interface EnergyListener {

    void onEnergyLoaded(List<EnergyBean> energyList);

    void onEnergyFailed(ProtocolException exception);

    void onEnergyStarted();
}
