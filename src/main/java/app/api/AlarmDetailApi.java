/*
 * Loads the detail of one alarm for one user: requestAlarmDetail packs both ids into an
 * AlarmDetailRequest and sends it, and AlarmDetailResponseParser turns the reply into an
 * AlarmDetailResponse. Start, result and error are each relayed to the AlarmDetailListener from
 * the constructor; the tag passed to every hook is ignored.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.AlarmDetailResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.AlarmDetailRequest;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmDetailResponse;

public class AlarmDetailApi extends BaseRequest<AlarmDetailResponse> {

    /**
     * Used by all three hooks; if it is null, the first hook to run throws NullPointerException.
     */
    public AlarmDetailListener callback;

    public AlarmDetailApi(RequestQueue queue, Object tag, AlarmDetailListener callback) {

        super(queue, tag);
        this.callback = callback;
    }

    @Override
    public String getApiName() {

        return "AppApi/v2/Alarm/AppAlarmDetail";
    }

    @Override
    public ResponseParser<AlarmDetailResponse> getParser() {
        return new AlarmDetailResponseParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {

        callback.onAlarmDetailFailed(error);
    }

    @Override
    public void onResult(Object tag, AlarmDetailResponse result) {

        callback.onAlarmDetailLoaded(result);
    }

    /**
     * Runs at request start, so the "started" callback comes before the data.
     */
    @Override
    public void onStart(Object tag) {

        callback.onAlarmDetailStarted();
    }

    /**
     * The ids go to AlarmDetailRequest in the same order, user first and alarm second, so swapping
     * the arguments here swaps them in the request.
     */
    public void requestAlarmDetail(String userID,String alarmID){

        send(new AlarmDetailRequest(userID, alarmID));
    }
}
