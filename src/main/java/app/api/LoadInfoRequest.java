/*
 * Queries first-page load information for one measure point in a given year and month, and reports
 * to a LoadInfoListener. Calling load fills a QueryLoadInfoByMeasurePointRequest through its
 * setters and sends it. LoadInfoParser yields the LoadInfoResponse that onResult forwards.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.QueryLoadInfoByMeasurePointRequest;
import com.garbemex.smarterenergy.protocols.bean.response.LoadInfoResponse;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.LoadInfoParser;

public class LoadInfoRequest extends BaseRequest<LoadInfoResponse> {
    /**
     * Must be non-null, because every hook calls it directly.
     */
    public LoadInfoListener listener;

    public LoadInfoRequest(RequestQueue requestQueue, Object tag, LoadInfoListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/Logic/AppGetFirstPageLoadInfoByMeasurePoint";
    }

    @Override
    public ResponseParser<LoadInfoResponse> getParser() {
        return new LoadInfoParser();
    }

    @Override
    public void onError(Object tag, ProtocolException ex) {
        // Failures go to the listener's generic onError, not to a load-info-specific method as
        // with start and result.
        listener.onError(ex);
    }

    @Override
    public void onStart(Object tag) {
        listener.onLoadInfoStart();
    }

    /**
     * The measure point is a String while the tariff id, year and month are Numbers, and each is
     * copied into its setter without checks.
     */
    public void load(Number tariffInfoID, String measuringPointID, Number masteryear, Number monthdate) {
        QueryLoadInfoByMeasurePointRequest request = new QueryLoadInfoByMeasurePointRequest();
        request.setTariffinfoId(tariffInfoID);
        request.setMeasurePoint(measuringPointID);
        request.setYear(masteryear);
        request.setMonth(monthdate);
        send(request);
    }

    @Override
    public void onResult(Object tag, LoadInfoResponse result) {
        listener.onLoadInfoLoaded(result);
    }
}
