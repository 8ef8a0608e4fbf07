/*
 * Fetches the detail of a repair job by consNo and repairCode from the
 * GetRepairJobDetailInfoFor95598 endpoint, parses it with RepairJob95598DetailParser, and hands
 * start, result and error to a RepairJobDetailListener, dropping the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.RepairJob95598DetailParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.RepairJobDetailRequest;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJob95598DetailResponse;

public class RepairJobDetailRequest2 extends BaseRequest<RepairJob95598DetailResponse> {

    public RepairJobDetailListener listener;

    public RepairJobDetailRequest2(RequestQueue requestQueue, Object tag, RepairJobDetailListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public void onResult(Object tag, RepairJob95598DetailResponse response) {
        listener.onRepairJobDetailLoaded(response);
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        listener.onRepairJobDetailError(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onRepairJobDetailStarted();
    }

    public void loadRepairJobDetail(Number consNo, String repairCode) {
        // consNo and repairCode go unchanged into a RepairJobDetailRequest bean. That bean is the
        // imported protocol class, not this one, which differs only by the 2 suffix.
        send(new RepairJobDetailRequest(consNo, repairCode));
    }

    @Override
    public ResponseParser<RepairJob95598DetailResponse> getParser() {
        return new RepairJob95598DetailParser();
    }

    @Override
    public String getApiName() {
        return "AppApi/Repair/GetRepairJobDetailInfoFor95598";
    }
}
