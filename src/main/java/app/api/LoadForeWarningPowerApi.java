/*
 * Fetches fore-warning power data for a time range and hands the parsed LoadForeWarningPowerBean
 * to a LoadForeWarningPowerListener. requestLoadForeWarningPower wraps the start and end strings
 * in a request and sends it. BaseRequest then calls onStart, and later onResult or onError, and
 * each is relayed to the listener.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.LoadForeWarningPowerParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetForWarningPowerRequest;
import com.garbemex.smarterenergy.protocols.bean.response.LoadForeWarningPowerBean;

public class LoadForeWarningPowerApi extends BaseRequest<LoadForeWarningPowerBean> {

    public LoadForeWarningPowerApi(RequestQueue requestQueue, Object tag, LoadForeWarningPowerListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }


    @Override
    public String getApiName() {
        return "AppApi/LoadForeWarningPowerInfo";
    }


    @Override
    public ResponseParser<LoadForeWarningPowerBean> getParser() {
        // LoadForeWarningPowerParser produces the bean that onResult passes on unchanged.
        return new LoadForeWarningPowerParser();
    }

    public LoadForeWarningPowerListener listener;

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onError(e);
    }

    @Override
    public void onStart(Object tag) {
        listener.onForeWarningPowerStarted();
    }


    /**
     * Both bounds are strings sent without parsing or ordering checks, so their format and order
     * must already match what the endpoint accepts.
     */
    public void requestLoadForeWarningPower(String startDateTime, String endDateTime) {
        send(new GetForWarningPowerRequest(startDateTime, endDateTime));
    }

    @Override
    public void onResult(Object tag, LoadForeWarningPowerBean loadForeWarningPoweredBean) {
        listener.onSuccess(loadForeWarningPoweredBean);
    }


}
