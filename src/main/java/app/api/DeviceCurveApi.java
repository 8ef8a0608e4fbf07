/*
 * Loads graph data for one device parameter on a single day and delivers the parsed list of
 * GraphsBean to a DeviceCurveListener. Callers either give separate year, month and day numbers,
 * which requestDeviceCurve turns into a yyyy-MM-dd string, or pass a ready string to
 * requestDeviceCurveOnDate. Both paths end in one send, after which BaseRequest's onStart,
 * onResult and onError forward to the listener.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.DeviceCurveResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.DeviceCurveRequest;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceCurveResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DeviceCurveApi extends BaseRequest<List<DeviceCurveResponse.GraphsBean>> {

    public DeviceCurveApi(RequestQueue requestQueue, Object tag, DeviceCurveListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }


    @Override
    public String getApiName() {
        return "AppApi/RealTime/AppGetDeviceGraphData";
    }


    @Override
    public ResponseParser<List<DeviceCurveResponse.GraphsBean>> getParser() {
        return new DeviceCurveResponseParser();
    }

    public DeviceCurveListener listener;

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onDeviceCurveError(e);
    }

    @Override
    public void onStart(Object tag) {
        listener.onDeviceCurveStarted();
    }

    /**
     * month is 1-based and is shifted down by one because Calendar.MONTH counts from 0; for
     * example, month 3 is stored as 2 and formatted back as 03.
     */
    public void requestDeviceCurve(Number factoryId, Number loginUserId, Number devId, int paramId, int year, int month, int day) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        // Calendar is lenient by default, so an out-of-range day rolls forward instead of failing:
        // month 4 with day 31 formats as the first day of month 5. The current time of day stays
        // in the calendar, but the pattern drops it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);
        requestDeviceCurveOnDate(factoryId, loginUserId, devId, paramId, df.format(calendar.getTime()));
    }

    /**
     * The first parameter fills the same request slot that requestDeviceCurve fills with
     * factoryId. date must already be in the form the endpoint expects, because it is sent
     * unchanged.
     */
    public void requestDeviceCurveOnDate(Number projectId, Number loginUserId, Number devId, int paramId, String date) {
        send(new DeviceCurveRequest(projectId, loginUserId, devId, paramId, date));
    }

    @Override
    public void onResult(Object tag, List<DeviceCurveResponse.GraphsBean> graphsBeans) {
        listener.onDeviceCurveLoaded(graphsBeans);
    }


}
