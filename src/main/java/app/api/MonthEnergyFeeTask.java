/*
 * Fetches monthly energy fees for an enterprise over a month range and passes them to a
 * MonthEnergyListener. requestMonthEnergyFee formats the start and end months as year-month
 * strings, builds a MonthEnergyRequest and calls send. The hooks forward start, failure and the
 * MonthEnergyResponseParser list to the listener.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.MonthEnergyResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.MonthEnergyRequest;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;

import java.util.List;
import java.util.Locale;

public class MonthEnergyFeeTask extends BaseRequest<List<EnergyBean>> {

    public MonthEnergyListener listener;

    public MonthEnergyFeeTask(RequestQueue queue, Object tag, MonthEnergyListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<List<EnergyBean>> getParser() {
        return new MonthEnergyResponseParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        listener.onFailure(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onMonthEnergyFeeStarted();
    }

    public void requestMonthEnergyFee(Number enterpriseId, Number languageId, String measure, Integer energyTypeId
            , int startYear, int startMonth, int endYear, int endMonth) {
        // Each bound is formatted as year-month with a zero-padded two-digit month, while the year
        // itself is not padded, e.g. 123 and 4 give "123-04". Locale.US keeps the digits ASCII
        // whatever the device locale.
        String start = String.format(Locale.US, "%d-%02d", startYear, startMonth);
        String end = String.format(Locale.US, "%d-%02d", endYear, endMonth);
        // The request takes start and end before measure and energyTypeId, which is not the order
        // of this method's own parameters.
        MonthEnergyRequest request = new MonthEnergyRequest(enterpriseId, languageId, start, end, measure, energyTypeId);
        send(request);
    }

    @Override
    public void onResult(Object tag, List<EnergyBean> result) {
        // The list from the parser is passed on as is.
        listener.onSuccess(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/Energy/AppGetMonthEnergyFeeByUser";
    }
}
