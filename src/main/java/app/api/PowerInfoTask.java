/*
 * Requests paged energy figures for a factory and energy type, and reports to a PowerInfoCallback.
 * Calling load sends a PowerInfoRequest built from four strings. PowerInfoParser's result goes to
 * onPowerInfoSucceeded, and errors go to onPowerInfoFailed.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.PowerInfoRequest;
import com.garbemex.smarterenergy.protocols.bean.response.PowerInfoResponse;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PowerInfoParser;

public class PowerInfoTask extends BaseRequest<PowerInfoResponse> {
    public PowerInfoCallback listener;

    public PowerInfoTask(RequestQueue requestQueue, Object tag, PowerInfoCallback listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/HomePage/AppGetEnergyByUserAndProject";
    }

    @Override
    public ResponseParser<PowerInfoResponse> getParser() {
        return new PowerInfoParser();
    }

    @Override
    public void onError(Object tag, ProtocolException ex) {
        listener.onPowerInfoFailed(ex);
    }

    @Override
    public void onStart(Object tag) {
        listener.onPowerInfoStarted();
    }

    /**
     * All four values are Strings passed unconverted, so callers format numbers themselves, for
     * example page 1 as "1".
     */
    public void load(String factoryId, String energyType, String pageId, String pageSize) {
        send(new PowerInfoRequest(factoryId, energyType, pageId, pageSize));
    }

    @Override
    public void onResult(Object tag, PowerInfoResponse result) {
        listener.onPowerInfoSucceeded(result);
    }
}
