/*
 * Callbacks for a monthly energy request: a start notice, then a protocol error or the list of
 * EnergyBean entries.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;

import java.util.List;

/**
 * 获取月度用能
 */
public interface MonthEnergyListener {

    public void onFailure(ProtocolException error);

    public void onMonthEnergyFeeStarted();

    public void onSuccess(List<EnergyBean> data);

}
