/*
 * Queries the general repair task list either for a user alone or by factory, type and state
 * filters. Both methods build a RepairTaskListRequest and send it; RepairTaskListResponseParser
 * produces the RepairTaskListResponse, which with start and error notices goes to the
 * RepairTaskListCallback stored in the field declared below the hooks.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.RepairTaskListResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.RepairTaskListRequest;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;

import java.util.List;

public class RepairTaskListApi extends BaseRequest<RepairTaskListResponse> {

    public RepairTaskListApi(RequestQueue queue, Object tag, RepairTaskListCallback callback) {

        super(queue, tag);
        this.callback = callback;
    }

    @Override
    public String getApiName() {

        return "AppApi/Repair/GetRepairTaskList";
    }

    @Override
    public ResponseParser<RepairTaskListResponse> getParser() {

        return new RepairTaskListResponseParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {

        callback.onRepairTaskListError(error);
    }

    @Override
    public void onResult(Object tag, RepairTaskListResponse result) {
        callback.onRepairTaskListLoaded(result);
    }

    @Override
    public void onStart(Object tag) {

        callback.onRepairTaskListStarted();
    }

    public RepairTaskListCallback callback;

    public void requestRepairTaskListByUser(Number userId,int pageNo,int pageSize){

        // No factory, type, state, dates or coordinates; the ninth argument is 1, as in the
        // per-user queries of RepairTaskList95598Api.
        final RepairTaskListRequest request = new RepairTaskListRequest(null, null, null, userId, null, null, pageNo, pageSize, 1, null, null);
        send(request);
    }

    public void requestRepairTaskListByFilter(Number factoryId,Number userId,List<Number> repairType,List<Number> repairState,int pageNo,int pageSize){

        // The factory id fills the first slot, the two filter lists follow, dates and coordinates
        // are null, and the ninth argument is 0.
        final RepairTaskListRequest request = new RepairTaskListRequest(factoryId, repairState, repairType, userId, null, null, pageNo, pageSize,0,null,null);
        send(request);
    }
}
