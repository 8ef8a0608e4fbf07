/*
 * Fetches power graph series for a user and factory over a time span, at year, month or day
 * granularity, and reports to a PowerGraphListener. The three shortcut methods each fix a label
 * and a numeric type code and call load. load fills a PowerGraphRequest and sends it with the
 * label as extra. onResult gets that label back as its tag and passes it with the parsed list, so
 * a listener can tell which granularity answered.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.PowerGraphRequest;
import com.garbemex.smarterenergy.protocols.bean.response.PowerGraphResponse;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PowerGraphListParser;

import java.util.List;

public class PowerGraphQuery extends BaseRequest<List<PowerGraphResponse>> {
    /**
     * Must be non-null, because every hook calls it directly.
     */
    public PowerGraphListener listener;

    public PowerGraphQuery(RequestQueue requestQueue, Object tag, PowerGraphListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/Logic/AppGetPowerGraph";
    }

    @Override
    public ResponseParser<List<PowerGraphResponse>> getParser() {
        return new PowerGraphListParser();
    }

    @Override
    public void onError(Object tag, ProtocolException ex) {
        listener.onError(ex);
    }

    @Override
    public void onStart(Object tag) {
        listener.onPowerGraphStart();
    }

    // enterType is handed back as the tag of the result
    public void load(Number userId, Number factoryId, String enterType, int timeType, String startdateandtime, String enddateandtime, String TariffInfoId) {
        PowerGraphRequest tobj = new PowerGraphRequest();
        tobj.setUserId(userId);
        tobj.setFactoryId(factoryId);
        // The numeric code and the label are set together by the shortcuts: loadYear uses 1,
        // loadMonth 2 and loadDay 3. A direct caller of load must keep the pair consistent.
        tobj.setType(timeType);
        tobj.setBeginTime(startdateandtime);
        tobj.setEndTime(enddateandtime);
        tobj.setTariffInfoId(TariffInfoId);
        // sendWithExtra is what makes the label come back in onResult. Plain send would lose it.
        sendWithExtra(tobj, enterType);
    }

    public void loadDay(Number userId, Number factoryId, String startdateandtime, String enddateandtime, String TariffInfoId) {
        // "day" is paired with code 3. The time strings are passed on unparsed.
        load(userId, factoryId, "day", 3, startdateandtime, enddateandtime, TariffInfoId);
    }

    public void loadMonth(Number userId, Number factoryId, String startdateandtime, String enddateandtime, String TariffInfoId) {
        load(userId, factoryId, "month", 2, startdateandtime, enddateandtime, TariffInfoId);
    }

    public void loadYear(Number userId, Number factoryId, String startdateandtime, String enddateandtime, String TariffInfoId) {
        load(userId, factoryId, "year", 1, startdateandtime, enddateandtime, TariffInfoId);
    }

    @Override
    public void onResult(Object tag, List<PowerGraphResponse> result) {
        // tag.toString() turns the returned label back into text, so a loadMonth call reaches the
        // listener as "month". A null tag here would throw.
        listener.onPowerGraphLoaded(tag.toString(), result);
    }
}
