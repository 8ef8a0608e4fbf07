/*
 * Loads a year's demand information for one measure point and node from the
 * Demand/AppGetYearDifTarif endpoint and reports it to a YearDifTarifListener. requestYearDifTarif
 * builds a YearDifTarifRequest and sends it. YearDifTarifListParser yields the list that onResult
 * forwards.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.YearDifTarifListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.YearDifTarifRequest;
import com.garbemex.smarterenergy.protocols.bean.response.YearDifTarifResponse;

import java.util.List;

/**
 * 获取需量信息
 */
public class YearDifTarifTask extends BaseRequest<List<YearDifTarifResponse>> {
    /**
     * Must be non-null, because all three hooks call it without a check.
     */
    public YearDifTarifListener listener;//回调接口

    @Override
    public ResponseParser<List<YearDifTarifResponse>> getParser() {
        return new YearDifTarifListParser();
    }

    public YearDifTarifTask(RequestQueue queue, Object obj, YearDifTarifListener callback) {
        super(queue, obj);
        listener = callback;
    }

    /**
     * 获取需量信息
     *
     * @param pointId 测点Id
     * @param deviceId 节点Id
     * @param year 年份
     */
    public void requestYearDifTarif(Number pointId, String deviceId, Number year) {
        // pointId, deviceId and year go into the request in this order; deviceId is a String while
        // the other two are Numbers.
        send(new YearDifTarifRequest(pointId,deviceId,year));
    }

    @Override
    public void onStart(Object tag) {
        // onYearDifTarifStarted is called when the request starts.
        listener.onYearDifTarifStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onError(e);
    }

    @Override
    public void onResult(Object tag, List<YearDifTarifResponse> result) {
        listener.onYearDifTarifLoaded(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/Demand/AppGetYearDifTarif";
    }
}
