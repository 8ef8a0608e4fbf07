/*
 * Loads the remark list for one repair job and passes it to a RepairJobRemarkListener.
 * requestRepairJobRemarks wraps the job id in a request and calls send. The hooks forward start,
 * failure and the RemarkListResponseParser list to the listener.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.RemarkListResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.RepairJobRemarkListRequest;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;

import java.util.List;

public class RepairJobRemarkTask extends BaseRequest<List<RemarkEntity>> {
    public RepairJobRemarkListener listener;
    public RepairJobRemarkTask(RequestQueue queue, Object tag, RepairJobRemarkListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<List<RemarkEntity>> getParser() {
        return new RemarkListResponseParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        listener.onFailure(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onRepairJobRemarkListStarted();
    }

    /**
     * The job id is the only input; there is no paging.
     */
    public void requestRepairJobRemarks(Number orderJobId) {
        RepairJobRemarkListRequest request = new RepairJobRemarkListRequest(orderJobId);
        send(request);
    }

    @Override
    public void onResult(Object tag, List<RemarkEntity> result) {
        // The list from the parser reaches the listener unchanged.
        listener.onSuccess(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/Repair/GetRepairJobRemarkList";
    }
}
