/*
 * Fetches an access token for one camera id: requestAccessToken wraps the id in an
 * AccessTokenRequest and sends it, and the reply is parsed by StringResponseParser into a plain
 * string. The start, result and error hooks each forward to the AccessTokenCallback given at
 * construction; the tag they receive is not used.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.StringResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.AccessTokenRequest;

public class AccessTokenApi extends BaseRequest<String> {

    /**
     * Every hook dereferences this, so a null callback throws NullPointerException as soon as the
     * first hook runs.
     */
    public AccessTokenCallback callback;

    public AccessTokenApi(RequestQueue queue, Object tag,AccessTokenCallback callback) {

        super(queue, tag);
        this.callback = callback;
    }

    @Override
    public String getApiName() {

        return "AppApi/Video/AppGetAccessToken";
    }

    @Override
    public ResponseParser<String> getParser() {

        return new StringResponseParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {

        callback.onAccessTokenError(error);
    }

    @Override
    public void onResult(Object tag, String result) {

        callback.onAccessTokenLoaded(result);
    }

    @Override
    public void onStart(Object tag) {

        callback.onAccessTokenStarted();
    }

    public void requestAccessToken(String cameraId){

        send(new AccessTokenRequest(cameraId));
    }
}
