/*
 * Fetches the list of ProjectPointerResponseV2 entries for a project id and device type id and
 * relays the outcome to a ProjectPointerListener. requestDeviceByProject builds the request and
 * hands it to send. The overridden hooks forward start, error and the parsed list to the listener.
 * getParser and getApiName supply the decoder and the endpoint path.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.ProjectPointerListResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.ProjectPointerV2Request;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import java.util.List;

public class DeviceByProjectTask extends BaseRequest<List<ProjectPointerResponseV2>>{
    public ProjectPointerListener listener;
    public DeviceByProjectTask(RequestQueue queue, Object tag, ProjectPointerListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<List<ProjectPointerResponseV2>> getParser() {
        return new ProjectPointerListResponseParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        listener.onError(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onProjectPointerStarted();
    }

    /**
     * Both ids go into the request as given; this method does not check them.
     */
    public void requestDeviceByProject(Number projectId, Number deviceTypeId){
        ProjectPointerV2Request request = new ProjectPointerV2Request(projectId,deviceTypeId);
        send(request);
    }

    @Override
    public void onResult(Object tag, List<ProjectPointerResponseV2> result) {
        // Hands over the list exactly as ProjectPointerListResponseParser produced it.
        listener.onSuccess(result);
    }

    /**
     * Endpoint path for this task, written without a leading slash.
     */
    @Override
    public String getApiName() {
        return "AppApi/v2/RealTime/AppGetDeviceByProject";
    }
}
