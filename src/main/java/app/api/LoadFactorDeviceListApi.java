/*
 * Lists a user's load-factor devices: requestLoadFactorDevices sends a CommonElectricChargeRequest
 * holding only the user id. StaticInfoListParser turns the reply into a list of StaticInfoResponse
 * items, and the hooks forward to a StaticInfoListener, so the devices reach the caller through
 * the same listener type used for static info lists.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.StaticInfoListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.CommonElectricChargeRequest;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

import java.util.List;

public class LoadFactorDeviceListApi extends BaseRequest<List<StaticInfoResponse>> {

    /**
     * Needed by every hook; a null value throws NullPointerException when the first hook runs.
     */
    public StaticInfoListener callback;

    public LoadFactorDeviceListApi(RequestQueue queue, Object tag, StaticInfoListener callback) {

       super(queue,tag);
        this.callback = callback;
    }

    @Override
    public String getApiName() {

        return "AppApi/electricCharge/LoadFactorDeviceList";
    }

    @Override
    public ResponseParser<List<StaticInfoResponse>> getParser() {

        return new StaticInfoListParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {

        callback.onStaticInfoFailed(error);
    }

    @Override
    public void onResult(Object tag, List<StaticInfoResponse> result) {

        callback.onStaticInfoLoaded(result);
    }

    @Override
    public void onStart(Object tag) {

        callback.onStaticInfoStarted();
    }

    public void requestLoadFactorDevices(String userID){

        // The second request field is null; only the user id is filled for this device-list call.
        send(new CommonElectricChargeRequest(userID, null));
    }
}
