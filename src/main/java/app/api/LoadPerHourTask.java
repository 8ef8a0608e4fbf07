package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.GraphListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.CommonElectricChargeRequest;
import com.garbemex.smarterenergy.protocols.bean.response.GraphBean;

import java.util.List;
import java.util.Locale;

/**
 * 获取负荷信息
 */
public class LoadPerHourTask extends BaseRequest<List<GraphBean>> {
    /**
     * Non-null callback; the calls below do not check for null.
     */
    public LoadPerHourListener listener;//回调接口

    @Override
    public ResponseParser<List<GraphBean>> getParser() {
        return new GraphListParser();
    }

    public LoadPerHourTask(RequestQueue queue, Object obj, LoadPerHourListener callback) {
        super(queue, obj);
        listener = callback;
    }

    /**
     * 获取用户当天负荷信息
     *
     * @param deviceId 节点id
     * @param year     年
     * @param month    月
     * @param day      日
     */
    public void requestLoadPerHourPower(String deviceId, int year, int month, int day) {
        // Builds a dash-separated date with month and day padded to two digits, e.g. year 1, month
        // 3, day 5 gives "1-03-05". Month is taken as 1-based.
        String date = String.format(Locale.US, "%d-%02d-%02d", year, month, day);

        // deviceId and the date string form the whole request.
        send(new CommonElectricChargeRequest(deviceId, date));
    }

    @Override
    public void onStart(Object tag) {
        listener.onLoadPerHourStart();
    }

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onError(e);
    }

    @Override
    public void onResult(Object tag, List<GraphBean> result) {
        // Passes on the parsed graph list as the parser returned it.
        listener.onLoadPerHourLoaded(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/electricCharge/LoadPerHourPowerOfDay";
    }
}
