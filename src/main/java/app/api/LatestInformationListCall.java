/*
 * Fetches the latest information items through AppApi/v2/Information/AppGetLatestInformationList
 * and hands the parsed list of LatestInformationBean to a LatestInformationListener.
 * queryLatestInformation takes no arguments: its only request value is the constant 4 given to
 * GetLatestInformationListRequest, so every call sends the same request.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.LatestInformationListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetLatestInformationListRequest;
import com.garbemex.smarterenergy.protocols.bean.response.LatestInformationBean;

import java.util.List;

public class LatestInformationListCall extends BaseRequest<List<LatestInformationBean>> {

    public LatestInformationListener listener;

    public LatestInformationListCall(RequestQueue queue, Object tag, LatestInformationListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/Information/AppGetLatestInformationList";
    }

    @Override
    public ResponseParser<List<LatestInformationBean>> getParser() {
        return new LatestInformationListParser();
    }

    @Override
    public void onStart(Object tag) {
        // onLatestInformationStarted is called as the request starts.
        listener.onLatestInformationStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException exception) {
        listener.onLatestInformationFailed(exception);
    }

    @Override
    public void onResult(Object tag, List<LatestInformationBean> result) {
        listener.onLatestInformationLoaded(result);
    }

    /**
     * To send a value other than 4, this constant must change, since neither the method nor the
     * class exposes it.
     */
    public void queryLatestInformation() {
        send(new GetLatestInformationListRequest(4));
    }
}
