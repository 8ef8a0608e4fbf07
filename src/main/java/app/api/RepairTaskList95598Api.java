/*
 * Queries repair tasks on the 95598 list endpoint in four ways: pending tasks for a user, nearby
 * tasks, tasks by type, state and date filters, and those filters plus a location. Each method
 * fills an eleven-argument RepairTaskListRequest, leaving unused slots null, and sends it.
 * RepairTaskList95598ResponseParser produces the response, and start, result and error go to the
 * RepairTaskListListener.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.RepairTaskList95598ResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.RepairTaskListRequest;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;

import java.util.ArrayList;
import java.util.List;

public class RepairTaskList95598Api extends BaseRequest<RepairTaskList95598Response> {

    public RepairTaskListListener callback;

    public RepairTaskList95598Api(RequestQueue queue, Object tag, RepairTaskListListener callback) {

        super(queue,tag);
        this.callback = callback;
    }

    @Override
    public String getApiName() {

        return "AppApi/Repair/GetRepairTaskListFor95598";
    }

    @Override
    public ResponseParser<RepairTaskList95598Response> getParser() {

        return new RepairTaskList95598ResponseParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {

        callback.onRepairTasksFailed(error);
    }

    @Override
    public void onResult(Object tag, RepairTaskList95598Response result) {
        callback.onRepairTasksLoaded(result);
    }

    @Override
    public void onStart(Object tag) {

        // Called when the request starts, so the "started" hook fires before any result or error,
        // not after.
        callback.onRepairTasksStarted();
    }

    public void requestPendingTasks(Number userId,int pageNo,int pageSize){

        // Pending means state 1 only: the list holds the single value 1 and goes in the request's
        // second slot, with no type list, dates or coordinates.
        List<Number> stateList = new ArrayList<>();
        stateList.add(1);
        // The ninth argument is 1 here and in requestNearbyTasks, while both filter methods pass
        // 0.
        final RepairTaskListRequest request = new RepairTaskListRequest(null, stateList, null, userId, null, null, pageNo, pageSize, 1, null, null);
        send(request);
    }

    public void requestNearbyTasks(Number userId,Double latitude,Double longitude,int pageNo,int pageSize){

        // Like the pending query but without a state list, and with the caller's latitude and
        // longitude in the last two slots; null coordinates are passed through.
        final RepairTaskListRequest request = new RepairTaskListRequest(null, null, null, userId, null, null, pageNo, pageSize, 1, latitude, longitude);
        send(request);
    }

    public void requestTasksByFilter(Number userId,List<Number> repairType,List<Number> repairState,String startDate,String endDate,int pageNo,int pageSize){

        // repairType goes in the second slot and repairState in the third; the date strings are
        // sent as the caller formatted them, and the ninth argument is 0.
        final RepairTaskListRequest request = new RepairTaskListRequest(null, repairType, repairState, userId, startDate, endDate, pageNo, pageSize, 0, null, null);
        send(request);

    }

    public void requestTasksByFilterAndLocation(Number userId,List<Number> repairType,List<Number> repairState,String startDate,String endDate,Double latitude,Double longitude,int pageNo,int pageSize){

        // Identical to requestTasksByFilter except that the coordinates replace the two trailing
        // nulls.
        final RepairTaskListRequest request = new RepairTaskListRequest(null, repairType, repairState, userId, startDate, endDate, pageNo, pageSize, 0, latitude, longitude);
        send(request);
    }

}
