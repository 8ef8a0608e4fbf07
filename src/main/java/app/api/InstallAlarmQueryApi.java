/*
 * Queries alarms for a user within a type, selection and time window, one page at a time.
 * requestInstallAlarmQuery fills an InstallAlarmQueryRequest field by field and sends it;
 * InstallAlarmQueryParser produces the InstallAlarmQueryResponse. Start, result and error are
 * forwarded to the InstallAlarmQueryCallback set in the constructor.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.InstallAlarmQueryParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.InstallAlarmQueryRequest;
import com.garbemex.smarterenergy.protocols.bean.response.InstallAlarmQueryResponse;

public class InstallAlarmQueryApi extends BaseRequest<InstallAlarmQueryResponse> {

    public InstallAlarmQueryCallback callback;

    public InstallAlarmQueryApi(RequestQueue queue, Object tag, InstallAlarmQueryCallback callback) {

        super(queue, tag);
        this.callback = callback;
    }

    @Override
    public String getApiName() {

        return "AppApi/Demand/AppGetAlarm";
    }

    @Override
    public ResponseParser<InstallAlarmQueryResponse> getParser() {

        return new InstallAlarmQueryParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {

        callback.onInstallAlarmQueryError(error);
    }

    @Override
    public void onResult(Object tag, InstallAlarmQueryResponse result) {

        callback.onInstallAlarmQueryLoaded(result);

    }

    @Override
    public void onStart(Object tag) {

        callback.onInstallAlarmQueryStarted();
    }

    /**
     * Each argument is copied one-to-one through a setter; startTime becomes the request's begin
     * time. The time strings go out in whatever format the caller built, and pageNO and pageSize
     * have no range check here.
     */
    public void requestInstallAlarmQuery(Number userId, String alarmType, String alarmSelect, String startTime, String endTime, int pageNO, int pageSize){

        final InstallAlarmQueryRequest request = new InstallAlarmQueryRequest();
        request.setUserId(userId);
        request.setAlarmType(alarmType);
        request.setAlarmSelect(alarmSelect);
        request.setBeginTime(startTime);
        request.setEndTime(endTime);
        request.setPageNo(pageNO);
        request.setPageSize(pageSize);

        send(request);
    }

}
