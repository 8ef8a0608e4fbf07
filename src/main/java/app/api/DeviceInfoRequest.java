/*
 * Asks the GetDeviceInfoByMeasurePoint endpoint for the devices of a measure point, parses the
 * reply into a list with DeviceInfoParser, and forwards start, result and error to a
 * DeviceInfoListener without using the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.DeviceInfoParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.QueryDeviceInfoRequest;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceInfoResponse;

import java.util.List;

public class DeviceInfoRequest extends BaseRequest<List<DeviceInfoResponse>> {

    public DeviceInfoListener listener;

    public DeviceInfoRequest(RequestQueue requestQueue, Object tag, DeviceInfoListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public void onResult(Object tag, List<DeviceInfoResponse> response) {
        // The parsed list is passed straight through, and the tag is dropped.
        listener.onDeviceInfoLoaded(response);
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        listener.onDeviceInfoError(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onDeviceInfoStarted();
    }

    public void loadDeviceInfo(Number pointMILoc, Number orgNo) {
        // Both numbers are wrapped unchanged in a QueryDeviceInfoRequest bean; no null check is
        // made here.
        send(new QueryDeviceInfoRequest(pointMILoc, orgNo));
    }

    @Override
    public ResponseParser<List<DeviceInfoResponse>> getParser() {
        return new DeviceInfoParser();
    }

    @Override
    public String getApiName() {
        return "AppApi/Basic/GetDeviceInfoByMeasurePoint";
    }
}
