/*
 * Loads the detail of one repair job and passes the parsed RepairJobDetailResponse to a
 * RepairJobDetailListener2. requestRepairJobDetail sends the job id together with a role id.
 * BaseRequest then drives onStart, onResult and onError, and each forwards to the listener's
 * started, success or error method.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.RepairJobDetailParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.RepairJobDetailRequest;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobDetailResponse;

public class RepairJobDetailApi extends BaseRequest<RepairJobDetailResponse> {

    public RepairJobDetailApi(RequestQueue requestQueue, Object tag, RepairJobDetailListener2 listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }


    @Override
    public String getApiName() {
        return "AppApi/Repair/GetRepairJobDetailInfo";
    }


    @Override
    public ResponseParser<RepairJobDetailResponse> getParser() {
        // RepairJobDetailParser builds the detail object that onResult hands on.
        return new RepairJobDetailParser();
    }

    public RepairJobDetailListener2 listener;

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onError(e);
    }

    @Override
    public void onStart(Object tag) {
        listener.onRepairJobDetailStarted();
    }

    /**
     * Both values go to the request constructor without checks; the role id is a String while the
     * job id is a Number.
     */
    public void requestRepairJobDetail(Number repairJobId, String roleId) {
        send(new RepairJobDetailRequest(repairJobId, roleId));
    }

    @Override
    public void onResult(Object tag, RepairJobDetailResponse repairJobDetailBean) {
        listener.onSuccess(repairJobDetailBean);
    }


}
