/*
 * Fetches total-load graph data for a key node and data type and relays it to a TotalLoadListener.
 * requestTotalLoad, placed at the end of the class, builds the TotalLoadRequest and calls send.
 * The overridden hooks forward start, error and the TotalLoadParser result to the listener.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.TotalLoadParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.TotalLoadRequest;
import com.garbemex.smarterenergy.protocols.bean.response.TotalLoadResponse;

public class FactoryLoadGraphTask extends BaseRequest<TotalLoadResponse> {
    public TotalLoadListener listener;

    public FactoryLoadGraphTask(RequestQueue queue, Object tag, TotalLoadListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<TotalLoadResponse> getParser() {
        return new TotalLoadParser();
    }

    @Override
    public void onStart(Object tag) {
        // Forwards the start notice with no arguments; the tag is not used.
        listener.onTotalLoadStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        listener.onError(error);
    }

    @Override
    public void onResult(Object tag, TotalLoadResponse result) {
        // Passes the parsed TotalLoadResponse straight to the listener.
        listener.onSuccess(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/RealTime/AppGetFactoryLoadGraphData";
    }

    /**
     * dataType is passed as a string as given; no check is made on its value here.
     */
    public void requestTotalLoad(Number keyNodeId, String dataType){
        TotalLoadRequest request = new TotalLoadRequest(keyNodeId,dataType);
        send(request);
    }
}
