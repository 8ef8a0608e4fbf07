/*
 * Fetches progress information for a repair job in an enterprise, narrowed by a power-state
 * string, and relays it to a RepairJobProgressListener. requestRepairJobProgress builds the
 * request from its three arguments and calls send. The hooks forward start, failure and the
 * RepairJobProgressParser result to the listener.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.RepairJobProgressParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.RepairJobProgressRequest;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobProgressResponse;

public class RepairJobProgressTask extends BaseRequest<RepairJobProgressResponse>{
    public RepairJobProgressListener listener;
    public RepairJobProgressTask(RequestQueue queue, Object tag, RepairJobProgressListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<RepairJobProgressResponse> getParser() {
        return new RepairJobProgressParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        // Errors go to onFailure on this listener.
        listener.onFailure(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onRepairJobProgressStarted();
    }

    /**
     * orderJobPowerState is sent as given; its allowed values are not checked here.
     */
    public void requestRepairJobProgress(Number enterpriseId, Number orderJobId, String orderJobPowerState){
        RepairJobProgressRequest request = new RepairJobProgressRequest(enterpriseId,orderJobId,orderJobPowerState);
        send(request);
    }

    @Override
    public void onResult(Object tag, RepairJobProgressResponse result) {
        // Passes the parsed progress response on unchanged.
        listener.onSuccess(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/Repair/GetRepairJobProgressInfo";
    }
}
