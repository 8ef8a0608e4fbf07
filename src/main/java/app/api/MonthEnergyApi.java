/*
 * Loads monthly energy figures for a user and factory over a range of months. requestMonthEnergy
 * formats the begin and end months as "year-month" strings and sends them with meter and energy
 * type in a MonthEnergyRequest; MonthEnergyResponseParser yields a list of EnergyBean, passed on
 * to the EnergyListener.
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

public class MonthEnergyApi extends BaseRequest<List<EnergyBean>> {

    public EnergyListener callback;

    public MonthEnergyApi(RequestQueue queue, Object tag, EnergyListener callback) {

        super(queue, tag);
        this.callback = callback;
    }

    @Override
    public String getApiName() {

        return "AppApi/Energy/AppGetMonthEnergyByUser";
    }

    @Override
    public ResponseParser<List<EnergyBean>> getParser() {

        return new MonthEnergyResponseParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {

        callback.onEnergyFailed(error);
    }

    @Override
    public void onResult(Object tag, List<EnergyBean> result) {

        callback.onEnergyLoaded(result);
    }

    @Override
    public void onStart(Object tag) {

        callback.onEnergyStarted();
    }

    public void requestMonthEnergy(Number userId, Number factoryId, String meterType, Integer energyType, int beginYear, int beginMonth,int endYear,int endMonth){

        // Gives "year-month" with a zero-padded month, e.g. 2023 and 4 become "2023-04".
        final String beginDate = String.format(Locale.US, "%d-%02d", beginYear, beginMonth);
        // Same shape for the end: months 1 to 12 of 2023 are sent as "2023-01" and "2023-12". No
        // check is made that the end is not before the begin.
        final String endDate = String.format(Locale.US,"%d-%02d",endYear,endMonth);

        // The two dates come before meterType and energyType here, unlike the parameter order of
        // this method; energyType is an Integer and may be null.
        send(new MonthEnergyRequest(userId, factoryId, beginDate, endDate, meterType, energyType));

    }
}
