/*
 * Fetches demand fee info through AppApi/Demand/AppGetMonthDemandFeeInfo and hands the parsed
 * MonthDemandFeeInfoResponse to a MonthDemandFeeListener. It takes the same user, report time,
 * factory and electricity type values as MonthDemandCall but sends them through sendWithRetry
 * instead of send.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.MonthDemandFeeInfoResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.MonthDemandFeeInfoRequest;
import com.garbemex.smarterenergy.protocols.bean.response.MonthDemandFeeInfoResponse;

public class MonthDemandFeeCall extends BaseRequest<MonthDemandFeeInfoResponse> {

    public MonthDemandFeeListener listener;

    public MonthDemandFeeCall(RequestQueue queue, Object tag, MonthDemandFeeListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/Demand/AppGetMonthDemandFeeInfo";
    }

    @Override
    public ResponseParser<MonthDemandFeeInfoResponse> getParser() {
        return new MonthDemandFeeInfoResponseParser();
    }

    @Override
    public void onStart(Object tag) {
        // onMonthDemandFeeStarted is called at request start.
        listener.onMonthDemandFeeStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException exception) {
        listener.onMonthDemandFeeFailed(exception);
    }

    @Override
    public void onResult(Object tag, MonthDemandFeeInfoResponse result) {
        listener.onMonthDemandFeeLoaded(result);
    }

    public void queryMonthDemandFee(Number userId, String reportTime, Number factoryId, Number electricityTypeId) {
        // Unlike the other calls in this package, which use send or sendWithExtra, this one goes
        // through sendWithRetry with 50000 as its second argument; switching to send would drop
        // that argument.
        sendWithRetry(new MonthDemandFeeInfoRequest(
                userId,
                reportTime,
                factoryId,
                electricityTypeId
        ), 50000);
    }
}
