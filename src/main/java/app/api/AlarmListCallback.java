/*
 * Listener for an alarm list load; its success payload is the same AlarmCommonQueryResponse type
 * that AlarmCommonQueryCallback receives.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmCommonQueryResponse;

public interface AlarmListCallback {

    /**
     * onStart
     */
    void onAlarmListStarted();

    /**
     * onFailure
     */
    void onAlarmListError(ProtocolException error);

    /**
     * onSuccess
     */
    void onAlarmListLoaded(AlarmCommonQueryResponse ams);
}
