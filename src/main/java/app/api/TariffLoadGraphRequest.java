/*
 * Loads load-graph data for one electric type and date from
 * AppApi/RealTime/AppGetTariffLoadGraphData. Unlike the other requests here, the caller supplies a
 * tag on each send through sendWithExtra. The result and error hooks pass the string form of their
 * tag to the TariffLoadGraphCallback, so replies can be told apart by it. The start hook passes no
 * tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.TariffLoadGraphParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.TariffLoadGraphDataRequest;
import com.garbemex.smarterenergy.protocols.bean.response.TariffLoadGraphDataResponse;

public class TariffLoadGraphRequest extends BaseRequest<TariffLoadGraphDataResponse> {

    public TariffLoadGraphCallback callback;

    @Override
    public ResponseParser<TariffLoadGraphDataResponse> getParser() {
        return new TariffLoadGraphParser();
    }

    public TariffLoadGraphRequest(RequestQueue queue, Object tag, TariffLoadGraphCallback callback) {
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
    public void onResult(Object tag, TariffLoadGraphDataResponse data) {
        // tag.toString() throws NullPointerException on a null tag, so the tag these hooks receive
        // must be non-null.
        callback.onTariffLoadGraphLoaded(tag.toString(), data);
    }

    /**
     * onError 发生错误的回调接口
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, ProtocolException e) {
        callback.onTariffLoadGraphError(tag.toString(), e);
    }

    /**
     * onStart is routed to the Started callback, so listeners see "started" when the request
     * begins.
     */
    @Override
    public void onStart(Object tag) {
        callback.onTariffLoadGraphStarted();
    }

    @Override
    public String getApiName() {
        return "AppApi/RealTime/AppGetTariffLoadGraphData";
    }

    /**
     * sendTariffLoadGraph 异步发送请求
     *
     * @param tag 用于标记该请求的tag
     */
    public void sendTariffLoadGraph(Object tag, String electricTypeId, String dateStr) {
        // dateStr is passed as given, since unlike the day demand and multi-rate requests, this
        // class does no date formatting.
        TariffLoadGraphDataRequest req = new TariffLoadGraphDataRequest(electricTypeId, dateStr);
        sendWithExtra(req, tag);
    }
}
