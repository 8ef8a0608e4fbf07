/*
 * Fetches a load-demand curve for a device code over one month or one day and reports it to a
 * LoadDemandCurveListener. requestLoadDemandCurve formats the period from the measure, builds the
 * request and sends it with the measure as an extra. The error and result hooks cast the callback
 * tag to String and pass it on as the type argument.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.LoadDemandCurveByTypeParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.LoadDemandCurveByTypeRequest;
import com.garbemex.smarterenergy.protocols.bean.response.LoadDemandCurveByTypeResponse;

import java.util.Locale;

public class LoadDemandCurveTask extends BaseRequest<LoadDemandCurveByTypeResponse>{
    public LoadDemandCurveListener listener;
    public LoadDemandCurveTask(RequestQueue queue, Object tag, LoadDemandCurveListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<LoadDemandCurveByTypeResponse> getParser() {
        return new LoadDemandCurveByTypeParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        // The tag is cast to String, so a tag of any other type throws ClassCastException here;
        // onResult casts the same way.
        listener.onFailure((String)tag, error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onDemandCurveStarted();
    }

    public void requestLoadDemandCurve(String deviceCode, int year, int month, int day, String measure){
        String value;
        // Only the exact lowercase "month" selects the month form; any other measure, null
        // included, uses the day form. For example, year 123, month 4, day 5 gives "123-04" in
        // month form and "123-04-05" otherwise.
        if("month".equals(measure)){
            value = String.format(Locale.US, "%d-%02d", year,month);
        }else{
            value = String.format(Locale.US, "%d-%02d-%02d", year,month,day);
        }
        LoadDemandCurveByTypeRequest request = new LoadDemandCurveByTypeRequest(deviceCode, value, measure);
        // measure is used twice: inside the request and as the extra passed to sendWithExtra.
        sendWithExtra(request, measure);
    }

    @Override
    public void onResult(Object tag, LoadDemandCurveByTypeResponse result) {
        listener.onSuccess((String) tag, result);
    }

    @Override
    public String getApiName() {
        return "AppApi/electricCharge/LoadDemandCurveByType";
    }
}
