package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.DayEnergyListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.DayEnergyRequest;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyBean;

import java.util.List;
import java.util.Locale;

/**
 * 获取节点电力
 */
public class DayEnergyTask extends BaseRequest<List<EnergyBean>> {
    /**
     * Non-null callback; the calls below do not check for null.
     */
    public DayEnergyListener listener;//回调接口

    @Override
    public ResponseParser<List<EnergyBean>> getParser() {
        return new DayEnergyListParser();
    }

    public DayEnergyTask(RequestQueue queue, Object obj, DayEnergyListener callback) {
        super(queue, obj);
        listener = callback;
    }

    /**
     * 获取每月的节点电力数据
     * @param userId 用户Id
     * @param companyId 节点Id
     * @param companyType 节点类型
     * @param isLighting 是否是照明
     * @param year 年
     * @param month 月
     */
    public void requestDayEnergy(Number userId, Number companyId, String companyType, Integer isLighting,int year, int month) {
        // Builds a year-month string with the month padded, e.g. year 1, month 7 gives "1-07".
        String date = String.format(Locale.US, "%d-%02d", year, month);

        // The request constructor takes date before companyType, so the order differs from this
        // method's own parameters.
        send(new DayEnergyRequest(userId, companyId, date,companyType, isLighting));
    }

    @Override
    public void onStart(Object tag) {
        listener.onDayEnergyStart();
    }

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onError(e);
    }


    @Override
    public void onResult(Object tag, List<EnergyBean> result) {
        // Passes on the parsed list as the parser returned it.
        listener.onDayEnergyQuantityLoaded(result);
    }

    @Override
    public String getApiName() {
        // The server returns data for each day of the given month.
        return "AppApi/Energy/AppGetDayEnergyByUser";//获取每天的
    }
}
