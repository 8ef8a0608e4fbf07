package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmCommonQueryResponse;

/**
 * Receives the outcome of a common alarm query.
 */
public interface AlarmCommonQueryCallback {

    /**
     * onSuccess
     */
    void onAlarmCommonQueryLoaded(AlarmCommonQueryResponse result);

    /**
     * onFinish
     */
    void onAlarmCommonQueryFinished();

    /**
     * onFailure
     */
    void onAlarmCommonQueryError(ProtocolException error);
}
