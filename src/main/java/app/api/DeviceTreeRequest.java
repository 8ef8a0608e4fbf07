/*
 * Loads a factory's device tree as a list of project pointers and reports each stage to a
 * DeviceTreeCallback. Calling load wraps factoryId in a protocol bean and sends it through
 * BaseRequest. ProjectPointerListResponseParser produces the list that onResult passes on
 * unchanged.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.LoadDeviceTreeByFactoryIdRequest;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.ProjectPointerListResponseParser;

import java.util.List;

/**
 * The type argument is a List, so the parser and the callback must both agree on the list type
 * rather than a single bean.
 */
public class DeviceTreeRequest extends BaseRequest<List<ProjectPointerResponseV2>> {
    public DeviceTreeCallback listener;

    public DeviceTreeRequest(RequestQueue queue, Object tag, DeviceTreeCallback listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/realMonitor/LoadQualityDeviceByFactoryId";
    }

    @Override
    public ResponseParser<List<ProjectPointerResponseV2>> getParser() {
        return new ProjectPointerListResponseParser();
    }

    @Override
    public void onError(Object tag, ProtocolException ex) {
        listener.onDeviceTreeFailed(ex);
    }

    @Override
    public void onStart(Object tag) {
        listener.onDeviceTreeStarted();
    }

    /**
     * factoryId is the only input, and the bean is built inline and sent without being kept.
     */
    public void load(Number factoryId) {
        send(new LoadDeviceTreeByFactoryIdRequest(factoryId));
    }

    @Override
    public void onResult(Object tag, List<ProjectPointerResponseV2> result) {
        listener.onDeviceTreeSucceeded(result);
    }
}
