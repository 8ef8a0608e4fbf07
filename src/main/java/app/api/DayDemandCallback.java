/*
 * Declares three hooks for a day demand load: one for the parsed DayDemandResponse, one for a
 * ProtocolException, and one for the start.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DayDemandResponse;

public interface DayDemandCallback {

    void onDayDemandLoaded(DayDemandResponse data);

    void onDayDemandFailed(ProtocolException e);

    void onDayDemandStarted();
}
