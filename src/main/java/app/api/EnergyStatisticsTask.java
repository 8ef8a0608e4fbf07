/*
 * Fetches energy consumption statistics for an enterprise, narrowed by a filter string, and relays
 * them to an EnergyStatisticsListener. requestEnergyStatistics wraps both arguments in a request
 * and calls send. The hooks route start, error and the list decoded by
 * EnergyConsumeStaticsListParser to the listener's methods.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.EnergyConsumeStaticsListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.EnergyConsumeStatisticsRequest;
import com.garbemex.smarterenergy.protocols.bean.response.EnergyConsumeStaticsResponse;

import java.util.List;

public class EnergyStatisticsTask extends BaseRequest<List<EnergyConsumeStaticsResponse>>{
    public EnergyStatisticsListener listener;
    public EnergyStatisticsTask(RequestQueue queue, Object tag, EnergyStatisticsListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<List<EnergyConsumeStaticsResponse>> getParser() {
        return new EnergyConsumeStaticsListParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        // Errors arrive through onFailure on this listener, not through an onError method.
        listener.onFailure(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onEnergyStatisticsStarted();
    }

    /**
     * filter is sent as given next to the enterprise id; this class does not check its format.
     */
    public void requestEnergyStatistics(Number enterpriseId, String filter) {
        send(new EnergyConsumeStatisticsRequest(enterpriseId, filter));
    }

    @Override
    public void onResult(Object tag, List<EnergyConsumeStaticsResponse> result) {
        // The parsed list goes to the listener as produced by the parser.
        listener.onSuccess(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/HomePage/AppGetEnergyStatistics";
    }
}
