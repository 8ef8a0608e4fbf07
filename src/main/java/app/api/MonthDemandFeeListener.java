/*
 * Callbacks for the demand fee request: start, the loaded MonthDemandFeeInfoResponse, or the
 * ProtocolException it failed with.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.MonthDemandFeeInfoResponse;

public interface MonthDemandFeeListener {

    void onMonthDemandFeeLoaded(MonthDemandFeeInfoResponse response);

    void onMonthDemandFeeFailed(ProtocolException exception);

    void onMonthDemandFeeStarted();

}
