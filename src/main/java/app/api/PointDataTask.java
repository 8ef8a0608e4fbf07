/*
 * Fetches point data for the efficiency chart from the realMonitor GetPointData endpoint and hands
 * it to a PointDataListener. requestPointData packs the node, measure point, token and two lists
 * into one GetPointDataRequest and sends it. GetPointDataListResponseParser yields a list of
 * GetPointDataResponse entries that onResult forwards as is.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.GetPointDataListResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetPointDataRequest;
import com.garbemex.smarterenergy.protocols.bean.response.GetPointDataResponse;

import java.util.List;

/**
 * 获取功效图表点数据
 */
public class PointDataTask extends BaseRequest<List<GetPointDataResponse>> {
    /**
     * Must be non-null, because the hooks call it without a check.
     */
    public PointDataListener listener;//回调接口

    @Override
    public ResponseParser<List<GetPointDataResponse>> getParser() {
        return new GetPointDataListResponseParser();
    }

    public PointDataTask(RequestQueue queue, Object obj, PointDataListener callback) {
        super(queue, obj);
        listener = callback;
    }

    /**
     * 获取功效图表点数据
     * @param companyId 节点id
     * @param measurePointId 测点id
     * @param token 身份凭证
     * @param timeHearts 状态
     * @param dataTypes 历史数据
     */
    public void requestPointData(Number companyId, Long measurePointId, String token, List<Integer> timeHearts, List<Long> dataTypes) {
        // All five values reach the request constructor in this method's parameter order. The two
        // lists are passed by reference and not copied here.
        send(new GetPointDataRequest(companyId,measurePointId,token,timeHearts,dataTypes));
    }

    @Override
    public void onStart(Object tag) {
        listener.onPointDataStart();
    }

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onError(e);
    }

    @Override
    public void onResult(Object tag, List<GetPointDataResponse> result) {
        listener.onPointDataLoaded(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/realMonitor/GetPointData";
    }
}
