/*
 * Queries factories for an account across a set of area ids, one page at a time, and passes the
 * result to a FactoryQueryListener. requestFactoriesByAreas builds a FactoryByAreasRequest and
 * calls send. The hooks map start, error and the FactoryQueryParser result onto the listener's
 * onFactories callbacks.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.FactoryQueryParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.FactoryByAreasRequest;
import com.garbemex.smarterenergy.protocols.bean.response.FactoryQueryResponse;

import java.util.List;

public class FactoryByAreasTask extends BaseRequest<FactoryQueryResponse> {
    public FactoryQueryListener listener;

    public FactoryByAreasTask(RequestQueue queue, Object tag, FactoryQueryListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<FactoryQueryResponse> getParser() {
        return new FactoryQueryParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        // Failures are reported through onFactoriesFailed, the listener's error method.
        listener.onFactoriesFailed(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onFactoriesStarted();
    }

    /**
     * pageIndex and pageSize are primitive ints here, so they can never be null. areaIds goes to
     * the request as the caller's list.
     */
    public void requestFactoriesByAreas(Number accountId, List<String> areaIds, int pageIndex, int pageSize) {
        FactoryByAreasRequest request = new FactoryByAreasRequest(accountId, areaIds, pageIndex, pageSize);
        send(request);
    }

    @Override
    public void onResult(Object tag, FactoryQueryResponse result) {
        // Delivers the parsed FactoryQueryResponse unchanged.
        listener.onFactoriesLoaded(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/Logic/AppGetFactoriesByAreas";
    }

}
