/*
 * Loads the applications listed for a user: requestMyApplication creates a MyApplicationRequest
 * from the user id and sends it, and MyApplicationResponseParser turns the reply into a
 * MyApplicationResponse. Start, error and result are each forwarded to the MyApplicationCallback
 * stored by the constructor.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.MyApplicationResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.MyApplicationResponse;

public class MyApplicationApi extends BaseRequest<MyApplicationResponse> {

    public MyApplicationApi(RequestQueue queue, Object tag, MyApplicationCallback callback) {

        super(queue, tag);
        this.callback = callback;

    }

    /**
     * Declared after the constructor but assigned in it; all three hooks dereference it.
     */
    public MyApplicationCallback callback;

    @Override
    public String getApiName() {

        return "AppApi/v2/Right/AppGetMyApplication";
    }

    /**
     * Called on start, so "started" comes before the result.
     */
    @Override
    public void onStart(Object tag) {

        callback.onMyApplicationStarted();
    }

    @Override
    public ResponseParser<MyApplicationResponse> getParser() {

        return new MyApplicationResponseParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {

        callback.onMyApplicationError(error);
    }

    @Override
    public void onResult(Object tag, MyApplicationResponse result) {

        callback.onMyApplicationLoaded(result);
    }

    public void requestMyApplication(Number userId) {

        send(new MyApplicationRequest(userId));
    }
}
