/*
 * Fetches the monthly saved-tariff figure for a user and faId at a given day.
 * requestMonthSaveTarif turns year, month and day into a date-time string and sends it in a
 * MonthSaveTarifRequest; MonthSaveTarifResponseParser produces the response, and the hooks forward
 * to the MonthSaveTarifCallback.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.MonthSaveTarifResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.MonthSaveTarifRequest;
import com.garbemex.smarterenergy.protocols.bean.response.MonthSaveTarifResponse;

import java.util.Locale;

public class MonthSaveTarifApi extends BaseRequest<MonthSaveTarifResponse> {

    public MonthSaveTarifCallback callback;

    public MonthSaveTarifApi(RequestQueue queue, Object tag, MonthSaveTarifCallback callback) {

        super(queue, tag);
        this.callback = callback;
    }

    @Override
    public String getApiName() {

        return "AppApi/Demand/AppGetMonthSaveTarif";
    }

    @Override
    public ResponseParser<MonthSaveTarifResponse> getParser() {

        return new MonthSaveTarifResponseParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {

        callback.onMonthSaveTarifError(error);
    }

    @Override
    public void onResult(Object tag, MonthSaveTarifResponse result) {

        callback.onMonthSaveTarifLoaded(result);
    }

    @Override
    public void onStart(Object tag) {

        callback.onMonthSaveTarifStarted();
    }

    public void requestMonthSaveTarif(Number userId, String faId, int year, int month, int day){

        // Pins the time to the last second of the given day: 2023, 4, 30 becomes "2023-04-30
        // 23:59:59". The numbers are formatted as given, without checking that they form a real
        // date.
        final String dateTime = String.format(Locale.US, "%d-%02d-%02d %02d:%02d:%02d", year, month, day, 23, 59, 59);

        send(new MonthSaveTarifRequest(userId, faId, dateTime));
    }

}
