/*
 * Loads lookup lists keyed by a sign string, such as alarm types or alarm states. Each request
 * method puts its sign in a StaticInfoRequest and passes the same sign to sendWithExtra.
 * StaticInfoListResponseParser yields a list of StaticInfoResponse, and the result and error hooks
 * hand the tag on as a String flag so one StaticInfoCallback can serve several lookups.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.StaticInfoListResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.StaticInfoRequest;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

import java.util.List;

public class StaticInfoApi extends BaseRequest<List<StaticInfoResponse>> {

    public StaticInfoApi(RequestQueue queue, Object tag, StaticInfoCallback callback) {

        super(queue, tag);
        this.callback = callback;
    }

    public StaticInfoCallback callback;

    @Override
    public String getApiName() {

        return "AppApi/StaticInfo/AppGetStaticInfo";
    }

    @Override
    public ResponseParser<List<StaticInfoResponse>> getParser() {

        return new StaticInfoListResponseParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {

        // The cast expects a String tag; any other tag type throws ClassCastException here, and a
        // null tag arrives as a null flag.
        callback.onStaticInfoError((String)tag,error);
    }

    @Override
    public void onResult(Object tag, List<StaticInfoResponse> result) {

        callback.onStaticInfoLoaded((String)tag,result);
    }

    @Override
    public void onStart(Object tag) {

        // No flag is passed on start, so when several lookups run together the callback cannot
        // tell which one started.
        callback.onStaticInfoStarted();
    }

    public void requestFaultEventAlarmLevel(){


        // The key is sent exactly as written, both inside the request and as the extra to
        // sendWithExtra.
        final String sign = "FAULTEVENT_ALARMLEVEL";
        sendWithExtra(new StaticInfoRequest(sign), sign);
    }

    public void requestAlarmType(){

        final String sign = "ALARM_TYPE";
        sendWithExtra(new StaticInfoRequest(sign), sign);
    }

    public void requestDemandAlarmSelect(){


        // Keys are matched as literal text, so this spelling must be kept as it is.
        final String sign = "DEAMND_ALARM_SELECT";
        sendWithExtra(new StaticInfoRequest(sign), sign);
    }

    public void requestDemandAlarmType(){

        final String sign = "DEAMND_ALARM_TYPE";
        sendWithExtra(new StaticInfoRequest(sign), sign);
    }

    public void requestAlarmState(){


        final String sign = "ALARM_STATE";
        sendWithExtra(new StaticInfoRequest(sign), sign);
    }

}
