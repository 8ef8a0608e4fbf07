/*
 * Fetches the device tree for one tariff from AppApi/Energy/AppLoadDeviceTreeByTariff. It shares
 * ProjectPointerListResponseParser with FactoryDeviceTreeRequest, so both trees arrive as lists of
 * ProjectPointerResponseV2. Construct the request with a queue, tag and callback, then call
 * sendTariffDeviceTree. The hooks forward to the TariffDeviceTreeCallback and drop the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.ProjectPointerListResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.LoadDeviceTreeByTariffRequest;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import java.util.List;

public class TariffDeviceTreeRequest extends BaseRequest<List<ProjectPointerResponseV2>> {

    /**
     * Each hook reads this unchecked, so it must be non-null whenever a hook fires.
     */
    public TariffDeviceTreeCallback callback;

    @Override
    public ResponseParser<List<ProjectPointerResponseV2>> getParser() {
        return new ProjectPointerListResponseParser();
    }

    public TariffDeviceTreeRequest(RequestQueue queue, Object tag, TariffDeviceTreeCallback callback) {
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
        callback.onTariffDeviceTreeLoaded(data);
    }

    /**
     * onError 发生错误的回调接口
     *
     * @param tag
     * @param e
     */
    @Override
    public void onError(Object tag, ProtocolException e) {
        callback.onTariffDeviceTreeFailed(e);
    }

    /**
     * The start event is delivered as onTariffDeviceTreeStarted.
     */
    @Override
    public void onStart(Object tag) {
        callback.onTariffDeviceTreeStarted();
    }

    @Override
    public String getApiName() {
        return "AppApi/Energy/AppLoadDeviceTreeByTariff";
    }

    /**
     * sendTariffDeviceTree 异步发送请求
     *
     * @param tariffId 设备计价ID
     */
    public void sendTariffDeviceTree(String tariffId) {
        // The tariff id is a String and goes to the bean as given, with no check here.
        LoadDeviceTreeByTariffRequest req = new LoadDeviceTreeByTariffRequest(tariffId);
        send(req);
    }
}
