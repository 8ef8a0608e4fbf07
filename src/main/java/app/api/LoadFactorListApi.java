/*
 * Loads load-factor data for one device over a day or a month. requestLoadFactorList turns the
 * year, month and day into a date string whose shape depends on the query type and sends it in a
 * CommonElectricChargeRequest. LoadFactorListByDeviceParser produces the response, and the hooks
 * forward to the LoadFactorListCallback.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.LoadFactorListByDeviceParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.CommonElectricChargeRequest;
import com.garbemex.smarterenergy.protocols.bean.response.LoadFactorListByDeviceResponse;

import java.util.Locale;

public class LoadFactorListApi extends BaseRequest<LoadFactorListByDeviceResponse> {

    public LoadFactorListApi(RequestQueue queue, Object tag, LoadFactorListCallback callback) {

        super(queue, tag);
        this.callback = callback;
    }

    public LoadFactorListCallback callback;

    @Override
    public String getApiName() {

        return "AppApi/electricCharge/LoadFactorListByDevice";
    }

    @Override
    public ResponseParser<LoadFactorListByDeviceResponse> getParser() {

        return new LoadFactorListByDeviceParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {

        callback.onLoadFactorListError(error);
    }

    @Override
    public void onResult(Object tag, LoadFactorListByDeviceResponse result) {

        callback.onLoadFactorListLoaded(result);
    }

    @Override
    public void onStart(Object tag) {

        callback.onLoadFactorListStarted();
    }

    public void requestLoadFactorList(String deviceID, int year, int month, int day, String queryType){

        String currentDate;

        // A query type of "month" drops the day: year 2023, month 4, day 9 gives "2023-04". Any
        // other value, null included, gives "2023-04-09", since the equals call is made on the
        // literal.
        if("month".equals(queryType)){
            currentDate = String.format(Locale.US,"%d-%02d", year, month);
        }
        else {
            currentDate = String.format(Locale.US,"%d-%02d-%02d", year, month, day);
        }

        // The query type is sent alongside the date, so the date shape and the type in the request
        // stay in step.
        send(new CommonElectricChargeRequest(deviceID, currentDate, queryType, null));
    }

}
