/*
 * Listener for an alarm common query: told when the request starts, then handed either the parsed
 * AlarmCommonQueryResponse or the ProtocolException that ended it.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmCommonQueryResponse;

public interface AlarmCommonQueryCallback {

    /**
     * onSuccess
     */
    void onAlarmCommonQueryLoaded(AlarmCommonQueryResponse result);

    /**
     * onStart
     */
    void onAlarmCommonQueryStarted();

    /**
     * onFailure
     */
    void onAlarmCommonQueryError(ProtocolException error);
}
