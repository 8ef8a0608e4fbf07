/*
 * Queries demand data through AppApi/Demand/AppGetMonthDemand for a user, report time, factory and
 * electricity type, passing the parsed MonthDemandResponse to a MonthDemandListener. Apart from
 * the start signal, the listener is reached through generic onSuccess and onFailure methods rather
 * than names tied to this request.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.MonthDemandResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.MonthDemandRequest;
import com.garbemex.smarterenergy.protocols.bean.response.MonthDemandResponse;

public class MonthDemandCall extends BaseRequest<MonthDemandResponse> {

    public MonthDemandListener listener;

    public MonthDemandCall(RequestQueue queue, Object tag, MonthDemandListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/Demand/AppGetMonthDemand";
    }

    @Override
    public ResponseParser<MonthDemandResponse> getParser() {
        return new MonthDemandResponseParser();
    }

    @Override
    public void onStart(Object tag) {
        // onMonthDemandStarted is the start signal and comes before onSuccess or onFailure.
        listener.onMonthDemandStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException exception) {
        listener.onFailure(exception);
    }

    @Override
    public void onResult(Object tag, MonthDemandResponse result) {
        listener.onSuccess(result);
    }

    /**
     * All four values go to MonthDemandRequest in the order received, with no checks; reportTime
     * is plain text, so its format is whatever the caller supplies.
     */
    public void queryMonthDemand(Number userId, String reportTime, Number factoryId, Number electricityTypeId) {
        send(new MonthDemandRequest(userId, reportTime, factoryId, electricityTypeId));
    }
}
