/*
 * Fetches efficiency chart data for one user and node from the realMonitor
 * GetEnergyQualityGraphData endpoint and reports it to an EnergyQualityGraphListener.
 * requestEnergyQualityGraph builds and sends the request. GetEnergyQualityGraphDataParser yields
 * the response that onResult passes on, while onStart and onError forward the other two outcomes.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.GetEnergyQualityGraphDataParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetEnergyQualityGraphDataRequest;
import com.garbemex.smarterenergy.protocols.bean.response.GetEnergyQualityGraphDataResponse;

/**
 * 功效图表
 */
public class EnergyQualityGraphTask extends BaseRequest<GetEnergyQualityGraphDataResponse> {
    /**
     * Must be non-null, since every hook calls it directly.
     */
    public EnergyQualityGraphListener listener;//回调接口

    @Override
    public ResponseParser<GetEnergyQualityGraphDataResponse> getParser() {
        return new GetEnergyQualityGraphDataParser();
    }

    public EnergyQualityGraphTask(RequestQueue queue, Object obj, EnergyQualityGraphListener callback) {
        super(queue, obj);
        listener = callback;
    }

    /**
     * 功效图表
     *
     * @param userId    用户Id
     * @param companyId 节点Id
     * @param dataTypes 返回数据结构
     */
    public void requestEnergyQualityGraph(int userId, String companyId, Long dataTypes) {
        // The request constructor takes the values in reverse of this method's parameter order:
        // dataTypes first and userId last. Keep that order when changing either signature;
        // companyId travels as a String.
        send(new GetEnergyQualityGraphDataRequest(dataTypes,companyId,userId));
    }

    @Override
    public void onStart(Object tag) {
        listener.onEnergyQualityGraphStart();
    }

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onError(e);
    }

    @Override
    public void onResult(Object tag, GetEnergyQualityGraphDataResponse result) {
        listener.onEnergyQualityGraphLoaded(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/realMonitor/GetEnergyQualityGraphData";
    }
}
