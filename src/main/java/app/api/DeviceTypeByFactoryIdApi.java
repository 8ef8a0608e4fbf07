/*
 * Requests the archive device types for a factory and hands the parsed DeviceTypeResponse to a
 * DeviceTypeListener. requestDeviceTypes packs the factory, login user and project ids into one
 * request and sends it. BaseRequest's onStart, onResult and onError each forward to the matching
 * listener method, so the listener sees a start notice followed by either the loaded types or the
 * error.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.DeviceTypeParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.DeviceTypeByFactoryIdRequest;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceTypeResponse;

public class DeviceTypeByFactoryIdApi extends BaseRequest<DeviceTypeResponse> {

    public DeviceTypeByFactoryIdApi(RequestQueue requestQueue, Object tag, DeviceTypeListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }


    @Override
    public String getApiName() {
        return "AppApi/ArchivesDeviceManage/AppGetArchivesDeviceTypeByFactoryId";
    }


    @Override
    public ResponseParser<DeviceTypeResponse> getParser() {
        // DeviceTypeParser converts the reply into the DeviceTypeResponse given to onResult.
        return new DeviceTypeParser();
    }

    public DeviceTypeListener listener;

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onDeviceTypeError(e);
    }

    @Override
    public void onStart(Object tag) {
        listener.onDeviceTypeStarted();
    }

    /**
     * The three ids go into the request in the order given; projectId is sent alongside factoryId
     * rather than in its place.
     */
    public void requestDeviceTypes(Number factoryId, Number loginUserId, Number projectId) {
        send(new DeviceTypeByFactoryIdRequest(factoryId, loginUserId, projectId));
    }

    @Override
    public void onResult(Object tag, DeviceTypeResponse deviceTypeResponse) {
        listener.onDeviceTypeLoaded(deviceTypeResponse);
    }
}
