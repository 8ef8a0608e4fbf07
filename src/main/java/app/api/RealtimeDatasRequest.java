/*
 * Fetches a page of real-time data for a factory and relays each stage to a RealtimeDatasCallback.
 * Calling load sends a GetRealtimeDatasInfoRequest built from five Integers.
 * RealtimeDatasInfoParser's output is forwarded by onResult, and failures by onError.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetRealtimeDatasInfoRequest;
import com.garbemex.smarterenergy.protocols.bean.response.RealtimeDatasInfoResponse;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.RealtimeDatasInfoParser;

public class RealtimeDatasRequest extends BaseRequest<RealtimeDatasInfoResponse> {
    /**
     * Must be non-null, because each hook calls it without a check.
     */
    public RealtimeDatasCallback listener;

    public RealtimeDatasRequest(RequestQueue queue, Object tag, RealtimeDatasCallback listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/realMonitor/GetRealtimeDatasInfo";
    }

    @Override
    public ResponseParser<RealtimeDatasInfoResponse> getParser() {
        return new RealtimeDatasInfoParser();
    }

    @Override
    public void onError(Object tag, ProtocolException ex) {
        listener.onRealtimeDatasFailed(ex);
    }

    @Override
    public void onStart(Object tag) {
        listener.onRealtimeDatasStarted();
    }

    /**
     * keyword is an Integer here, not text. All five values go to the bean in parameter order, and
     * nulls are not checked.
     */
    public void load(Integer factoryid, Integer keyword, Integer formulaType,
                     Integer page, Integer size) {
        send(new GetRealtimeDatasInfoRequest(factoryid, keyword, formulaType, page, size));
    }

    @Override
    public void onResult(Object tag, RealtimeDatasInfoResponse result) {
        listener.onRealtimeDatasSucceeded(result);
    }
}
