/*
 * Declares three hooks for a daily energy fee load: one for the parsed list of EnergyBean, one for
 * a ProtocolException, and one for the start.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;

import java.util.List;

public interface DayEnergyCallback {

    void onDayEnergyLoaded(List<EnergyBean> data);

    void onDayEnergyFailed(ProtocolException e);

    void onDayEnergyFeeStarted();
}
