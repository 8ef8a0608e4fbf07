/*
 * Fetches the detail of one forewarning by its string id from the LoadForeWarningDetail endpoint,
 * parses it with WarningDetailParser, and hands start, success and failure to a
 * WarningDetailCallback, leaving the tag unused.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.WarningDetailParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetForWarningDetailRequest;
import com.garbemex.smarterenergy.protocols.bean.response.WarningDetailBean;

public class WarningDetailRequest extends BaseRequest<WarningDetailBean> {

    /**
     * Every callback calls this directly, so it must be non-null before the request starts.
     */
    public WarningDetailCallback listener;

    public WarningDetailRequest(RequestQueue requestQueue, Object tag, WarningDetailCallback listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public void onResult(Object tag, WarningDetailBean response) {
        listener.onWarningDetailSucceeded(response);
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        listener.onWarningDetailFailed(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onWarningDetailStarted();
    }

    public void loadWarningDetail(String id) {
        // The id is wrapped unchanged in a GetForWarningDetailRequest bean; a null or empty id is
        // not checked here.
        send(new GetForWarningDetailRequest(id));
    }

    @Override
    public ResponseParser<WarningDetailBean> getParser() {
        return new WarningDetailParser();
    }

    @Override
    public String getApiName() {
        return "AppApi/LoadForeWarningDetail";
    }
}
