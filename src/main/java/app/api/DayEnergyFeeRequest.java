/*
 * Requests per-day energy fee data for a user, factory and month from
 * AppApi/Energy/AppGetDayEnergyFeeByUser. DayEnergyListParser turns the reply into a list of
 * EnergyBean. The inherited start, result and error hooks pass it to a DayEnergyCallback without
 * the tag. Callers construct the request, then call sendDayEnergyFee.
 */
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

public class DayEnergyFeeRequest extends BaseRequest<List<EnergyBean>> {

    /**
     * Every hook dereferences this with no null check.
     */
    public DayEnergyCallback callback;

    @Override
    public ResponseParser<List<EnergyBean>> getParser() {
        return new DayEnergyListParser();
    }

    public DayEnergyFeeRequest(RequestQueue queue, Object tag, DayEnergyCallback callback) {
        super(queue, tag);
        this.callback = callback;
    }

    /**
     * onResult 成功获取到结果
     *
     * @param tag  请求时的tag
     * @param data 解析后的结果实体类
     */
    @Override
    public void onResult(Object tag, List<EnergyBean> data) {
        callback.onDayEnergyLoaded(data);
    }

    /**
     * onError 发生错误的回调接口
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, ProtocolException e) {
        callback.onDayEnergyFailed(e);
    }

    /**
     * The start event is delivered as onDayEnergyFeeStarted.
     */
    @Override
    public void onStart(Object tag) {
        callback.onDayEnergyFeeStarted();
    }

    @Override
    public String getApiName() {
        return "AppApi/Energy/AppGetDayEnergyFeeByUser";
    }

    /**
     * sendDayEnergyFee 异步发送请求
     *
     * @param userId      用户ID
     * @param factoryId   工厂ID
     * @param billYear    获取账单的年
     * @param billMonth   获取账单的月
     */
    public void sendDayEnergyFee(Number userId, Number factoryId, String guids, Integer guidType, int billYear, int billMonth) {
        // Only the month is padded and the year prints as is, so month 7 yields a "-07" suffix.
        // Locale.US keeps the digits ASCII.
        String yearMonth = String.format(Locale.US, "%d-%02d",
                billYear, billMonth);
        // The bean takes the month string before guids and guidType, which is a different order
        // from this method's parameters. Keep this mapping in mind when editing the call.
        DayEnergyRequest req = new DayEnergyRequest(userId, factoryId, yearMonth, guids, guidType);
        send(req);
    }
}
