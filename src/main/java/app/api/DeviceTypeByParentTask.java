/*
 * Requests one page of device types under a parent device type for an enterprise and passes the
 * outcome to a DeviceTypeListener2. requestDeviceTypes packs its four numbers into a
 * DeviceTypeByParentIdRequest and calls send. The overridden hooks forward start, error and the
 * DeviceTypeParser result to the listener, and getApiName names the endpoint.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.DeviceTypeParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.DeviceTypeByParentIdRequest;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceTypeResponse;

public class DeviceTypeByParentTask extends BaseRequest<DeviceTypeResponse>{
    public DeviceTypeListener2 listener;
    public DeviceTypeByParentTask(RequestQueue queue, Object tag, DeviceTypeListener2 listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<DeviceTypeResponse> getParser() {
        return new DeviceTypeParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        listener.onError(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onDeviceTypeByParentStarted();
    }

    /**
     * pageIndex and pageSize pass through unchanged; to fetch a later page, the caller calls this
     * again with the next index.
     */
    public void requestDeviceTypes(Number enterpriseId, Number parentDeviceTypeId, Number pageIndex, Number pageSize){
        DeviceTypeByParentIdRequest request = new DeviceTypeByParentIdRequest(enterpriseId,parentDeviceTypeId,pageIndex,pageSize);
        send(request);
    }

    @Override
    public void onResult(Object tag, DeviceTypeResponse result) {
        // The whole response object goes to the listener; any paging data in it is left to the
        // caller to read.
        listener.onSuccess(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/ArchivesDeviceManage/AppGetArchivesDeviceTypeByParentId";
    }
}
