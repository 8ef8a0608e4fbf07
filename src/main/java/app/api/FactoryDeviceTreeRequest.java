/*
 * Fetches one factory's device tree for a user from
 * AppApi/v2/realMonitor/LoadDeviceTreeByFactoryId. ProjectPointerListResponseParser, which
 * TariffDeviceTreeRequest also uses, produces a list of ProjectPointerResponseV2 that onResult
 * hands to the FactoryDeviceTreeCallback. Errors and the start event go to the callback's other
 * two methods. Construct the request with a queue, tag and callback, then call
 * sendFactoryDeviceTree.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.ProjectPointerListResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.LoadDeviceTreeByFactoryIdRequest;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import java.util.List;

public class FactoryDeviceTreeRequest extends BaseRequest<List<ProjectPointerResponseV2>> {

    /**
     * None of the hooks checks this for null, so it must be set whenever one fires.
     */
    public FactoryDeviceTreeCallback callback;

    @Override
    public ResponseParser<List<ProjectPointerResponseV2>> getParser() {
        return new ProjectPointerListResponseParser();
    }

    public FactoryDeviceTreeRequest(RequestQueue queue, Object tag, FactoryDeviceTreeCallback callback) {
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
    public void onResult(Object tag, List<ProjectPointerResponseV2> data) {
        callback.onFactoryDeviceTreeLoaded(data);
    }

    /**
     * onError 发生错误的回调接口
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, ProtocolException e) {
        callback.onFactoryDeviceTreeFailed(e);
    }

    /**
     * The start event is delivered as onFactoryDeviceTreeStarted.
     */
    @Override
    public void onStart(Object tag) {
        callback.onFactoryDeviceTreeStarted();
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/realMonitor/LoadDeviceTreeByFactoryId";
    }

    /**
     * sendFactoryDeviceTree 异步发送请求
     *
     * @param factoryId 企业ID
     * @param userId    用户ID
     */
    public void sendFactoryDeviceTree(Number factoryId, Number userId) {
        // factoryId comes first and userId second, matching this method's order. Both are Number,
        // so swapping them would still compile.
        LoadDeviceTreeByFactoryIdRequest req = new LoadDeviceTreeByFactoryIdRequest(factoryId, userId);
        send(req);
    }
}
