/*
 * Fetches one page of information items for a single type and relays the response to an
 * InformationListListener. requestInformationList wraps the type in an array, builds the request
 * and calls send. The hooks forward start, error and the parsed InformationListResponse to the
 * listener.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.InformationListResponseParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetInformationListPageByTypeRequest;
import com.garbemex.smarterenergy.protocols.bean.response.InformationListResponse;

public class InformationListTask extends BaseRequest<InformationListResponse> {
    public InformationListListener listener;
    public InformationListTask(RequestQueue queue, Object tag, InformationListListener listener) {
        super(queue, tag);
        this.listener = listener;
    }

    @Override
    public ResponseParser<InformationListResponse> getParser() {
        return new InformationListResponseParser();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        // Errors go to the listener's onError method.
        listener.onError(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onInformationListStarted();
    }

    public void requestInformationList(int type,int pageIndex,int pageSize){
        // The single type is wrapped in a one-element int array, e.g. type 3 becomes {3}, so each
        // request carries exactly one type.
        GetInformationListPageByTypeRequest request = new GetInformationListPageByTypeRequest(new int[]{type},pageIndex,pageSize);
        send(request);
    }

    @Override
    public void onResult(Object tag, InformationListResponse result) {
        // Delivers the whole response, including any paging data it holds, to the listener.
        listener.onSuccess(result);
    }

    @Override
    public String getApiName() {
        return "AppApi/v2/Information/AppGetInformationListPageByType";
    }
}
