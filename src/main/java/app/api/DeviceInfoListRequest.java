/*
 * Pages through the archived devices of one type for a factory and passes each stage to a
 * DeviceInfoListCallback. Calling load builds the bean and sends it through BaseRequest.
 * DeviceInfoListParser turns the reply into a DeviceInfoListResponse, which onResult forwards, and
 * onError forwards the ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.DeviceInfoByTypeIdRequest;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceInfoListResponse;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.DeviceInfoListParser;

public class DeviceInfoListRequest extends BaseRequest<DeviceInfoListResponse> {
    /**
     * Must be non-null, because each hook calls it without a check.
     */
    public DeviceInfoListCallback listener;

    public DeviceInfoListRequest(RequestQueue queue, Object tag, DeviceInfoListCallback listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/ArchivesDeviceManage/AppGetArchivesDeviceByTypeId";
    }

    @Override
    public ResponseParser<DeviceInfoListResponse> getParser() {
        return new DeviceInfoListParser();
    }

    @Override
    public void onError(Object tag, ProtocolException ex) {
        listener.onDeviceInfoListFailed(ex);
    }

    @Override
    public void onStart(Object tag) {
        listener.onDeviceInfoListStarted();
    }

    public void load(Number deviceType, Number factoryId, Number pageid, Number pagesize) {
        // The argument order differs from load's: the bean constructor takes factoryId, pageid and
        // pagesize first and deviceType last. Keep the two orders in step if either signature
        // changes.
        DeviceInfoByTypeIdRequest request = new DeviceInfoByTypeIdRequest(factoryId, pageid, pagesize, deviceType);
        send(request);
    }

    @Override
    public void onResult(Object tag, DeviceInfoListResponse result) {
        listener.onDeviceInfoListSucceeded(result);
    }
}
