/*
 * Loads repair parameters of one of four types, 0 to 3, from the GetRepairParam endpoint and
 * parses them into a list with RepairParamListParser. Each load method builds a
 * GetRepairParamRequest that carries its type and sends it with that same number as extra data.
 * The callbacks unbox the tag to an int and pass it to a RepairParamListener with the result or
 * error.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.RepairParamListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetRepairParamRequest;
import com.garbemex.smarterenergy.protocols.bean.response.RepairParamResponse;

import java.util.List;

public class RepairParamRequest extends BaseRequest<List<RepairParamResponse>> {


    public RepairParamListener listener;

    public RepairParamRequest(RequestQueue requestQueue, Object tag, RepairParamListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public void onResult(Object tag, List<RepairParamResponse> response) {
        // A tag that is not an Integer throws ClassCastException on this cast, and a null tag
        // throws NullPointerException; onError and onStart cast the same way.
        listener.onRepairParamLoaded((int) tag, response);
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        listener.onRepairParamError((int) tag, error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onRepairParamStarted((int) tag);
    }

    // 参数类型同时作为回调标记
    public void loadRepairParamType1(Number consNo, String orgNo) {
        int tag = 1;
        // The type appears twice, inside the bean and as the extra, so both must change together
        // if a new type is added.
        sendWithExtra(new GetRepairParamRequest(consNo, orgNo, tag), tag);
    }

    public void loadRepairParamType2(Number consNo, String orgNo) {
        int tag = 2;
        sendWithExtra(new GetRepairParamRequest(consNo, orgNo, tag), tag);

    }

    public void loadRepairParamType3(Number consNo, String orgNo) {
        int tag = 3;
        sendWithExtra(new GetRepairParamRequest(consNo, orgNo, tag), tag);
    }

    public void loadRepairParamType0(Number consNo, String orgNo) {
        int tag = 0;
        sendWithExtra(new GetRepairParamRequest(consNo, orgNo, tag), tag);
    }

    @Override
    public ResponseParser<List<RepairParamResponse>> getParser() {
        return new RepairParamListParser();
    }

    @Override
    public String getApiName() {
        return "AppApi/Repair/GetRepairParam";
    }
}
