/*
 * Requests energy quality table data and relays each stage to an EnergyQualityCallback. Calling
 * load sends a bean built from the type, keyword and factory id. GetEnergyQualityTableDataParser
 * produces the response that onResult forwards, and onError forwards failures.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetEnergyQualityTableDataRequest;
import com.garbemex.smarterenergy.protocols.bean.response.GetEnergyQualityTableDataResponse;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.GetEnergyQualityTableDataParser;

public class EnergyQualityRequest extends BaseRequest<GetEnergyQualityTableDataResponse> {
    public EnergyQualityCallback listener;

    public EnergyQualityRequest(RequestQueue queue, Object tag, EnergyQualityCallback listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/realMonitor/GetEnergyQualityTableData";
    }

    @Override
    public ResponseParser<GetEnergyQualityTableDataResponse> getParser() {
        return new GetEnergyQualityTableDataParser();
    }

    @Override
    public void onError(Object tag, ProtocolException ex) {
        listener.onEnergyQualityFailed(ex);
    }

    @Override
    public void onStart(Object tag) {
        listener.onEnergyQualityStarted();
    }

    /**
     * The values go to the bean constructor in the order type, keyword, factoryId. keyword is
     * handed over as given, with no trimming or null check here.
     */
    public void load(int type, String keyword, Long factoryId) {
        send(new GetEnergyQualityTableDataRequest(type, keyword, factoryId));
    }

    @Override
    public void onResult(Object tag, GetEnergyQualityTableDataResponse result) {
        listener.onEnergyQualitySucceeded(result);
    }
}
