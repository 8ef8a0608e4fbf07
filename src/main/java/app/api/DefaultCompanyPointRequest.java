/*
 * Fetches a user's default company and measure point and relays each stage to a
 * DefaultCompanyListener. Calling load builds the protocol bean and hands it to the BaseRequest
 * send path. The three overridden hooks forward the base class's start, result and error
 * notifications to the matching listener method. Results are parsed by DefaultCompanyPointParser.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.DefaultCompanyAndMeasurePointRequest;
import com.garbemex.smarterenergy.protocols.bean.response.DefaultCompanyAndMeasurePointResponse;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.DefaultCompanyPointParser;

public class DefaultCompanyPointRequest extends BaseRequest<DefaultCompanyAndMeasurePointResponse> {
    /**
     * Set by the constructor and must be non-null, because every hook calls it directly.
     */
    public DefaultCompanyListener listener;

    public DefaultCompanyPointRequest(RequestQueue requestQueue, Object tag, DefaultCompanyListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/Demand/DefaultCompanyAndMeasurePoint";
    }

    @Override
    public ResponseParser<DefaultCompanyAndMeasurePointResponse> getParser() {
        return new DefaultCompanyPointParser();
    }

    @Override
    public void onError(Object tag, ProtocolException ex) {
        listener.onDefaultCompanyError(ex);
    }

    @Override
    public void onStart(Object tag) {
        this.listener.onDefaultCompanyStart();
    }

    /**
     * userId goes into the bean unchanged, and the answer arrives later through onResult rather
     * than as a return value.
     */
    public void load(Number userId) {
        DefaultCompanyAndMeasurePointRequest request = new DefaultCompanyAndMeasurePointRequest(userId);
        send(request);
    }

    @Override
    public void onResult(Object tag, DefaultCompanyAndMeasurePointResponse result) {
        listener.onDefaultCompanyLoaded(result);
    }
}
