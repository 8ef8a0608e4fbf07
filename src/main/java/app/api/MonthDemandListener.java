/*
 * Callbacks for a monthly maximum-demand request: a start notice, then a protocol error or the
 * MonthDemandResponse.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.MonthDemandResponse;

/**
 * 获取月度最大需量回调.
 */
public interface MonthDemandListener {

    public void onFailure(ProtocolException error);

    public void onSuccess(MonthDemandResponse data);

    public void onMonthDemandStarted();

}
