/*
 * Loads total electricity data for a factory in one month and reports to a LoadTotalElecListener.
 * Calling load turns year and month into a single time string, wraps it with the factory id and
 * sends it. LoadTotalElecDataParser's result goes to onLoadTotalElecLoaded.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.LoadTotalElecDataByTypeRequest;
import com.garbemex.smarterenergy.protocols.bean.response.LoadTotalElecDataResponse;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.LoadTotalElecDataParser;

import java.util.Locale;

public class TotalElecRequest extends BaseRequest<LoadTotalElecDataResponse> {
    /**
     * Must be non-null, because every hook calls it directly.
     */
    public LoadTotalElecListener listener;

    public TotalElecRequest(RequestQueue requestQueue, Object tag, LoadTotalElecListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/electricCharge/LoadTotalElecDataByType";
    }

    @Override
    public ResponseParser<LoadTotalElecDataResponse> getParser() {
        return new LoadTotalElecDataParser();
    }

    @Override
    public void onError(Object tag, ProtocolException ex) {
        listener.onError(ex);
    }

    @Override
    public void onStart(Object tag) {
        listener.onLoadTotalElecStart();
    }

    public void load(String factoryId, int year, int month) {
        // Month is zero-padded to two digits, so 3 becomes "03" and 11 stays "11". The year is
        // written without padding. Locale.US keeps ASCII digits whatever the default locale is.
        // Neither value is range-checked, so month 13 gives "13".
        String time = String.format(Locale.US, "%d-%02d", year, month);
        LoadTotalElecDataByTypeRequest request = new LoadTotalElecDataByTypeRequest(factoryId, time);
        send(request);
    }

    @Override
    public void onResult(Object tag, LoadTotalElecDataResponse result) {
        listener.onLoadTotalElecLoaded(result);
    }
}
