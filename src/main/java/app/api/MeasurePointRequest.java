/*
 * Loads the measure points of a factory from the GetMeasurePointInfoByFactory endpoint and parses
 * the reply into a list with MeasurePointInfoListParser. The three callbacks forward to a
 * MeasurePointListener and ignore the tag, so no outcome reaches the listener with a call marker.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.MeasurePointInfoListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.MeasurePointInfoRequest;
import com.garbemex.smarterenergy.protocols.bean.response.MeasurePointInfoResponse;

import java.util.List;

public class MeasurePointRequest extends BaseRequest<List<MeasurePointInfoResponse>> {

    /**
     * All three callbacks use this without a null check.
     */
    public MeasurePointListener listener;

    public MeasurePointRequest(RequestQueue requestQueue, Object tag, MeasurePointListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public void onResult(Object tag, List<MeasurePointInfoResponse> response) {
        listener.onMeasurePointLoaded(response);
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        listener.onMeasurePointError(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onMeasurePointStarted();
    }

    public void loadMeasurePoints(Number orgNo, Number consNo) {
        // orgNo and consNo are wrapped, in that order, in a MeasurePointInfoRequest bean, with no
        // null check here.
        send(new MeasurePointInfoRequest(orgNo, consNo));
    }

    @Override
    public ResponseParser<List<MeasurePointInfoResponse>> getParser() {
        return new MeasurePointInfoListParser();
    }

    @Override
    public String getApiName() {
        return "AppApi/Basic/GetMeasurePointInfoByFactory";
    }
}
