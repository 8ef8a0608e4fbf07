/*
 * Queries one page of real-time alarms for the given buildId, with optional start and end time
 * bounds, and relays the AlarmCommonQueryResponse to an AlarmListCallback. requestRealTimeAlarm
 * turns each bound into a list and calls send. The hooks map start, error and result onto the
 * callback's onAlarmList methods.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.AlarmCommonQueryResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.AlarmCommonQueryRequest;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmCommonQueryResponse;

import java.util.Collections;
import java.util.List;

/**
 * 实时报警
 */
public class RealTimeAlarmTask extends BaseRequest<AlarmCommonQueryResponse> {

    public AlarmListCallback listener;

    public RealTimeAlarmTask(RequestQueue queue, Object tag, AlarmListCallback listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<AlarmCommonQueryResponse> getParser() {
        return new AlarmCommonQueryResponseParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        listener.onAlarmListError(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onAlarmListStarted();
    }

    public void requestRealTimeAlarm(Number buildId, String alarmStartTime, String alarmEndTime, int pageIndex, int pageSize) {
        // A null time becomes a null list rather than an empty one. A non-null time becomes an
        // immutable one-element list, e.g. "T" gives ["T"].
        List<String> startTimes = alarmStartTime != null ? Collections.singletonList(alarmStartTime) : null;
        List<String> endTimes = alarmEndTime != null ? Collections.singletonList(alarmEndTime) : null;
        // pageSize is passed before pageIndex here, the reverse of this method's own parameter
        // order.
        AlarmCommonQueryRequest request = new AlarmCommonQueryRequest(buildId, startTimes, endTimes, pageSize, pageIndex);
        send(request);
    }

    @Override
    public void onResult(Object tag, AlarmCommonQueryResponse result) {
        // Delivers the parsed response to onAlarmListLoaded unchanged.
        listener.onAlarmListLoaded(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/Alarm/AppRealTimeAlarm";
    }
}
