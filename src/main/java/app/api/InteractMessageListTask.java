/*
 * Fetches one page of interaction messages for a single message type and relays the response to an
 * InteractMessageListener. requestInteractMessageList wraps the type in an array, builds the
 * request and calls send. The hooks forward start, failure and the InteractMessageListParser
 * result to the listener.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.InteractMessageListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetinteractMessageListPageByTypeRequest;
import com.garbemex.smarterenergy.protocols.bean.response.InteractMessageListResponse;

public class InteractMessageListTask extends BaseRequest<InteractMessageListResponse> {
    public InteractMessageListener listener;
    public InteractMessageListTask(RequestQueue queue, Object tag, InteractMessageListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<InteractMessageListResponse> getParser() {
        return new InteractMessageListParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        // Errors go to onFailure on this listener.
        listener.onFailure(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onInteractMessageListStarted();
    }

    public void requestInteractMessageList(int type,int pageIndex,int pageSize){
        // The type is wrapped as a one-element int array, e.g. type 2 becomes {2}, so only one
        // type is ever asked for per call.
        GetinteractMessageListPageByTypeRequest request = new GetinteractMessageListPageByTypeRequest(new int[]{type},pageIndex,pageSize);
        send(request);
    }

    @Override
    public void onResult(Object tag, InteractMessageListResponse result) {
        // Passes the parsed response on unchanged.
        listener.onSuccess(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/Message/AppGetinteractMessageListPageByType";
    }
}
