/*
 * Requests a load factor curve for one factory through AppApi/electricCharge/LoadFactorCurve,
 * sending a CommonElectricChargeRequest and handing the parsed LoadFactorCurveResponse to a
 * LoadFactorCurveListener. queryLoadFactorCurve picks a month-level or day-level date string from
 * its type argument, and passes type and value through unchanged.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.LoadFactorCurveParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.CommonElectricChargeRequest;
import com.garbemex.smarterenergy.protocols.bean.response.LoadFactorCurveResponse;

import java.util.Locale;

public class LoadFactorCurveCall extends BaseRequest<LoadFactorCurveResponse> {

    public LoadFactorCurveListener listener;

    public LoadFactorCurveCall(RequestQueue queue, Object tag, LoadFactorCurveListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/electricCharge/LoadFactorCurve";
    }

    @Override
    public ResponseParser<LoadFactorCurveResponse> getParser() {
        return new LoadFactorCurveParser();
    }

    @Override
    public void onStart(Object tag) {
        // onLoadFactorStarted is invoked at request start.
        listener.onLoadFactorStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException exception) {
        listener.onLoadFactorFailed(exception);
    }

    @Override
    public void onResult(Object tag, LoadFactorCurveResponse result) {
        listener.onLoadFactorLoaded(result);
    }

    public void queryLoadFactorCurve(String factoryCode, int year, int month, int select, String type, String value) {
        String dateString;
        // "month".equals(type) is null-safe, so a null or any other type falls to the day format.
        // For "month", select is dropped: year 1, month 3 gives "1-03"; otherwise select 9 makes
        // it "1-03-09". Locale.US keeps the digits ASCII.
        if ("month".equals(type)) {
            dateString = String.format(Locale.US, "%d-%02d", year, month);
        } else {
            dateString = String.format(Locale.US, "%d-%02d-%02d", year, month, select);
        }

        CommonElectricChargeRequest request = new CommonElectricChargeRequest(
                factoryCode,
                dateString,
                type,
                value);
        send(request);
    }
}
