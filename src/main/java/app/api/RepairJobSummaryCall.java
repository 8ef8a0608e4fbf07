/*
 * Fetches a user's repair job summary through AppApi/Repair/GetRepairJobSummaryInfo and passes the
 * parsed RepairJobSummaryResponse to a RepairJobSummaryListener. The class keeps only the
 * listener: the caller constructs it with a queue and tag, then calls queryRepairJobSummary, and
 * each overridden hook forwards to one listener method.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.RepairJobSummaryResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.RepairJobSummaryRequest;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobSummaryResponse;

public class RepairJobSummaryCall extends BaseRequest<RepairJobSummaryResponse> {

    public RepairJobSummaryListener listener;

    public RepairJobSummaryCall(RequestQueue queue, Object tag, RepairJobSummaryListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/Repair/GetRepairJobSummaryInfo";
    }

    @Override
    public ResponseParser<RepairJobSummaryResponse> getParser() {
        return new RepairJobSummaryResponseParser();
    }

    @Override
    public void onStart(Object tag) {
        // onRepairSummaryStarted is invoked at request start, before the other callbacks.
        listener.onRepairSummaryStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException exception) {
        listener.onRepairSummaryFailed(exception);
    }

    @Override
    public void onResult(Object tag, RepairJobSummaryResponse result) {
        listener.onRepairSummaryLoaded(result);
    }

    /**
     * Only userId is sent, and it is passed to RepairJobSummaryRequest unchecked.
     */
    public void queryRepairJobSummary(Number userId) {
        send(new RepairJobSummaryRequest(userId));
    }
}
