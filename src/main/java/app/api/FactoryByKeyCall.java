/*
 * Searches factories by a key string through AppApi/Logic/AppGetFactoriesBySearchKey and forwards
 * the parsed FactoryQueryResponse to a FactoryQueryListener. Each lifecycle hook maps one-to-one
 * onto a listener method, and the class holds no state beyond that listener.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.FactoryQueryParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.FactoryByKeyRequest;
import com.garbemex.smarterenergy.protocols.bean.response.FactoryQueryResponse;

public class FactoryByKeyCall extends BaseRequest<FactoryQueryResponse> {

    public FactoryQueryListener listener;

    public FactoryByKeyCall(RequestQueue queue, Object tag, FactoryQueryListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/Logic/AppGetFactoriesBySearchKey";
    }

    @Override
    public ResponseParser<FactoryQueryResponse> getParser() {
        return new FactoryQueryParser();
    }

    @Override
    public void onStart(Object tag) {
        // onFactoriesStarted is called at request start, not after the result arrives.
        listener.onFactoriesStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException exception) {
        listener.onFactoriesFailed(exception);
    }

    @Override
    public void onResult(Object tag, FactoryQueryResponse result) {
        listener.onFactoriesLoaded(result);
    }

    /**
     * Argument order differs from the request: callers pass key before userId here, while the
     * FactoryByKeyRequest constructor receives userId, key, skip, take. skip and take go through
     * unchanged.
     */
    public void queryFactory(String key, Number userId, int skip, int take) {
        send(new FactoryByKeyRequest(userId, key, skip, take));
    }
}
