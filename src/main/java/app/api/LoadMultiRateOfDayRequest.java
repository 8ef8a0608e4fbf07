/*
 * Requests one day's multi-rate data for a set of devices from
 * AppApi/electricCharge/LoadMultiRateOfDay. The reply is parsed into a list of
 * LoadMultiRateOfDayBean and passed to a LoadMultiRateCallback, whose error and start methods
 * serve the other two hooks. The tag is not forwarded. Callers construct the request, then call
 * sendLoadMultiRateOfDay.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.LoadMultiRateOfDayListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.CommonElectricChargeRequest;
import com.garbemex.smarterenergy.protocols.bean.response.LoadMultiRateOfDayBean;

import java.util.List;
import java.util.Locale;

public class LoadMultiRateOfDayRequest extends BaseRequest<List<LoadMultiRateOfDayBean>> {

    /**
     * Every hook calls this unchecked, so it must not be null when a hook fires.
     */
    public LoadMultiRateCallback callback;

    @Override
    public ResponseParser<List<LoadMultiRateOfDayBean>> getParser() {
        return new LoadMultiRateOfDayListParser();
    }

    public LoadMultiRateOfDayRequest(RequestQueue queue, Object tag, LoadMultiRateCallback callback) {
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
    public void onResult(Object tag, List<LoadMultiRateOfDayBean> data) {
        callback.onLoadMultiRateLoaded(data);
    }

    /**
     * onError 发生错误的回调接口
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, ProtocolException e) {
        callback.onLoadMultiRateError(e);
    }

    /**
     * The start event is delivered as onLoadMultiRateStarted.
     */
    @Override
    public void onStart(Object tag) {
        callback.onLoadMultiRateStarted();
    }

    @Override
    public String getApiName() {
        return "AppApi/electricCharge/LoadMultiRateOfDay";
    }

    /**
     * sendLoadMultiRateOfDay 异步发送请求
     *
     * @param billYear 获取数据的年
     * @param month    获取数据的月份
     * @param day      获取数据的日
     */
    public void sendLoadMultiRateOfDay(String guids, int billYear, int month, int day) {
        // The year prints as is, while month and day are padded to two digits, so month 3 and day
        // 5 give "-03-05". Locale.US keeps the digits ASCII.
        String dateStr = String.format(Locale.US, "%d-%02d-%02d",
                billYear, month, day);
        // guids is passed as a single string next to the formatted date, and no check is made
        // here.
        CommonElectricChargeRequest req = new CommonElectricChargeRequest(guids, dateStr);
        send(req);
    }
}
