/*
 * Requests one day's demand data from AppApi/Demand/AppGetDayDemand, parses it with
 * DayDemandParser and forwards it to a DayDemandCallback. There are three entry points: separate
 * year, month and day numbers, a Calendar, or a ready-made date string. The first two format the
 * date, and all three end in sendDayDemandWithDate, which builds the bean and sends it. The
 * inherited hooks pass on only the data or the exception, never the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.DayDemandParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.DayDemandRequest;
import com.garbemex.smarterenergy.protocols.bean.response.DayDemandResponse;

import java.util.Calendar;
import java.util.Locale;

/**
 * 获取日需量
 */
public class DayDemandLoadRequest extends BaseRequest<DayDemandResponse> {

    /**
     * Every hook reads this without a null check, so it must be non-null whenever a hook fires.
     */
    public DayDemandCallback callback;

    @Override
    public ResponseParser<DayDemandResponse> getParser() {
        return new DayDemandParser();
    }

    public DayDemandLoadRequest(RequestQueue queue, Object tag, DayDemandCallback callback) {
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
    public void onResult(Object tag, DayDemandResponse data) {
        callback.onDayDemandLoaded(data);
    }

    /**
     * onError 发生错误的回调接口
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, ProtocolException e) {
        callback.onDayDemandFailed(e);
    }

    /**
     * The start event is delivered as onDayDemandStarted.
     */
    @Override
    public void onStart(Object tag) {
        callback.onDayDemandStarted();
    }

    @Override
    public String getApiName() {
        return "AppApi/Demand/AppGetDayDemand";
    }

    /**
     * sendDayDemand 异步发送请求
     *
     * @param userId    用户ID
     * @param guid      设备guid
     * @param billYear  账单年
     * @param billMonth 账单月
     * @param billDay   账单日
     */
    public void sendDayDemand(Number userId, String guid, int billYear, int billMonth, int billDay) {
        // Each part is zero-padded to at least two digits, so month 3 and day 5 become 03 and 05,
        // and a four-digit year prints unchanged.
        String dateStr = String.format(Locale.getDefault(), "%02d-%02d-%02d",
                billYear, billMonth, billDay);
        sendDayDemandWithDate(userId, guid, dateStr);
    }

    /**
     * The date string is used as given, with no format check, so callers that bypass the two
     * formatting methods must supply the layout themselves.
     */
    public void sendDayDemandWithDate(Number userId, String guid, String date) {
        DayDemandRequest req = new DayDemandRequest(userId, guid, date);
        send(req);
    }

    /**
     * 发送请求
     *
     * @param calendar 日期
     */
    public void sendDayDemandForCalendar(Number userId, String guid, Calendar calendar) {
        // Calendar.MONTH counts from 0, so a March calendar reports 2 and the +1 turns it into 03,
        // the same numbering sendDayDemand receives.
        String dateStr = String.format(Locale.getDefault(), "%02d-%02d-%02d",
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        sendDayDemandWithDate(userId, guid, dateStr);
    }
}
