/*
 * Lists the point types for one device in a project and factory, and reports to a
 * PointTypeListListener. Calling load builds the bean from the three ids and sends it.
 * PointTypeListParser returns a list of GetPointTypeListByDeviceResponse that onResult passes on
 * as is.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetPointTypeListByDeviceRequest;
import com.garbemex.smarterenergy.protocols.bean.response.GetPointTypeListByDeviceResponse;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.PointTypeListParser;

import java.util.List;

public class PointTypeListRequest extends BaseRequest<List<GetPointTypeListByDeviceResponse>> {
    /**
     * Must be non-null, because each hook calls it without a check.
     */
    public PointTypeListListener listener;

    public PointTypeListRequest(RequestQueue requestQueue, Object tag, PointTypeListListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/realMonitor/GetPointTypeListByDevice";
    }

    @Override
    public ResponseParser<List<GetPointTypeListByDeviceResponse>> getParser() {
        return new PointTypeListParser();
    }

    @Override
    public void onError(Object tag, ProtocolException ex) {
        listener.onPointTypeListError(ex);
    }

    @Override
    public void onStart(Object tag) {
        listener.onPointTypeListStarted();
    }

    /**
     * The ids are boxed Integers passed in the order factoryId, projectId, deviceId. A null id is
     * not rejected here.
     */
    public void load(Integer factoryId, Integer projectId, Integer deviceId) {
        send(new GetPointTypeListByDeviceRequest(factoryId, projectId, deviceId));
    }

    @Override
    public void onResult(Object tag, List<GetPointTypeListByDeviceResponse> result) {
        listener.onPointTypeListLoaded(result);
    }
}
