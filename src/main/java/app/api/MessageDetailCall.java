/*
 * Fetches one message's detail by numeric id through AppApi/v2/Message/AppGetMessageDetail and
 * relays the outcome to a MessageDetailListener. The reply is parsed by
 * MessageDetailResponseParser; the three overridden hooks forward start, error and result
 * one-to-one and ignore the tag they receive.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.MessageDetailResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetMessageDetailRequest;
import com.garbemex.smarterenergy.protocols.bean.response.MessageDetailResponse;

public class MessageDetailCall extends BaseRequest<MessageDetailResponse> {

    /**
     * Public and reassignable; each hook reads it when it fires, so a null listener makes that
     * hook throw NullPointerException.
     */
    public MessageDetailListener listener;


    public MessageDetailCall(RequestQueue queue, Object tag, MessageDetailListener listener) {
        super(queue, tag);
        this.listener = listener;
    }


    @Override
    public String getApiName() {
        return "AppApi/v2/Message/AppGetMessageDetail";
    }

    @Override
    public ResponseParser<MessageDetailResponse> getParser() {
        return new MessageDetailResponseParser();
    }

    @Override
    public void onStart(Object tag) {
        // onMessageDetailStarted fires at request start, before onMessageDetailLoaded or
        // onMessageDetailFailed.
        listener.onMessageDetailStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException exception) {
        listener.onMessageDetailFailed(exception);

    }

    @Override
    public void onResult(Object tag, MessageDetailResponse result) {
        listener.onMessageDetailLoaded(result);

    }

    /**
     * The id is a primitive int here, unlike the Number ids other calls take, so it can never be
     * null.
     */
    public void queryMessageDetail(int id) {
        send(new GetMessageDetailRequest(id));
    }
}
