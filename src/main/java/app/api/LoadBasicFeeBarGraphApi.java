/*
 * Requests basic-fee bar graph data for a project over a month or a day and delivers the parsed
 * response to a LoadBasicFeeBarGraphListener. requestBasicFeeBarGraph builds a date string that
 * matches dateType and wraps it in a LoadDemandCurveByTypeRequest. It then sends that request with
 * dateType as the extra value, and BaseRequest's callbacks forward start, result and error to the
 * listener.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.LoadBasicFeeBarGraphParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.LoadDemandCurveByTypeRequest;
import com.garbemex.smarterenergy.protocols.bean.response.LoadBasicFeeBarGraphResponse;

import java.util.Locale;

public class LoadBasicFeeBarGraphApi extends BaseRequest<LoadBasicFeeBarGraphResponse> {

    public LoadBasicFeeBarGraphApi(RequestQueue requestQueue, Object tag, LoadBasicFeeBarGraphListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }


    @Override
    public String getApiName() {
        return "AppApi/electricCharge/LoadBasicFeeBarGraph";
    }


    @Override
    public ResponseParser<LoadBasicFeeBarGraphResponse> getParser() {
        return new LoadBasicFeeBarGraphParser();
    }

    public LoadBasicFeeBarGraphListener listener;

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onError(e);
    }

    @Override
    public void onStart(Object tag) {
        listener.onBasicFeeBarGraphStarted();
    }

    /**
     * Only the exact string month selects the year-month form, in which month 7 renders as 07 and
     * day is ignored. Any other dateType, null included, appends the day, so day 5 renders as 05.
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    public void requestBasicFeeBarGraph(String projectId, int year, int month, int day, String dateType) {
        String date;
        if ("month".equals(dateType)) {
            date = String.format(Locale.US, "%d-%02d", year, month);
        } else {
            date = String.format(Locale.US, "%d-%02d-%02d", year, month, day);
        }
        // dateType is passed both inside the request and as the extra value handed to
        // sendWithExtra.
        sendWithExtra(new LoadDemandCurveByTypeRequest(projectId, date, dateType), dateType);
    }

    @Override
    public void onResult(Object tag, LoadBasicFeeBarGraphResponse loadBasicEEBarGraphEntity) {
        listener.onSuccess(loadBasicEEBarGraphEntity);
    }
}
