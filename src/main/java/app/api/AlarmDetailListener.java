/*
 * Callback contract for an alarm detail request: a start signal, then either the parsed
 * AlarmDetailResponse or a ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmDetailResponse;

public interface AlarmDetailListener {

    void onAlarmDetailLoaded(AlarmDetailResponse response);
    void onAlarmDetailFailed(ProtocolException exception);
    void onAlarmDetailStarted();
}
