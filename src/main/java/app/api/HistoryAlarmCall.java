/*
 * Queries historical alarms through AppApi/v2/Alarm/AppHistoryAlarm for one user, filtered by
 * optional status, type and level and bounded by a start and end value. queryHistoryAlarm turns
 * each single filter value into a list and the bounds into full-day time strings, then sends an
 * AlarmCommonQueryRequest; the parsed reply reaches the AlarmCommonQueryCallback through the
 * lifecycle hooks.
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

public class HistoryAlarmCall extends BaseRequest<AlarmCommonQueryResponse> {

    public AlarmCommonQueryCallback listener;

    public HistoryAlarmCall(RequestQueue queue, Object tag, AlarmCommonQueryCallback listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/Alarm/AppHistoryAlarm";
    }

    @Override
    public ResponseParser<AlarmCommonQueryResponse> getParser() {
        return new AlarmCommonQueryResponseParser();
    }

    @Override
    public void onStart(Object tag) {
        // The "started" callback is called when the request starts.
        listener.onAlarmCommonQueryStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException exception) {
        listener.onAlarmCommonQueryError(exception);
    }

    @Override
    public void onResult(Object tag, AlarmCommonQueryResponse result) {
        listener.onAlarmCommonQueryLoaded(result);
    }

    public void queryHistoryAlarm(Number userId,
                                  String status, String type, String level,
                                  String start, String end, int skip, int take) {
        // A null filter stays null instead of becoming a list holding null; any other value
        // becomes an immutable one-element list, so each filter carries at most one value.
        List<String> statusList = status == null ? null : Collections.singletonList(status);
        List<String> typeList = type == null ? null : Collections.singletonList(type);
        List<String> levelList = level == null ? null : Collections.singletonList(level);
        // The suffixes widen the bounds to whole days: a start S becomes "S 00:00:00" and an end E
        // becomes "E 23:59:59". Neither is checked, so a null start yields the text "null
        // 00:00:00".
        String alarmFirst = start + " 00:00:00";
        String alarmEnd = end + " 23:59:59";
        send(new AlarmCommonQueryRequest(userId,
                statusList, typeList,
                levelList,
                alarmFirst,
                alarmEnd,
                take, skip));
    }
}
