/*
 * Loads one page of forewarnings between two times from the LoadForeWarningList endpoint, parses
 * the reply into a PageView with LoadForeWarningPageParser, and forwards start, result and error
 * to a WarningListListener without the tag.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.LoadForeWarningPageParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetForWarningListRequest;
import com.garbemex.smarterenergy.protocols.bean.response.LoadForeWarningBean;
import com.garbemex.smarterenergy.protocols.bean.response.PageView;

public class WarningListRequest extends BaseRequest<PageView<LoadForeWarningBean>> {

    public WarningListListener listener;

    public WarningListRequest(RequestQueue requestQueue, Object tag, WarningListListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }

    @Override
    public void onResult(Object tag, PageView<LoadForeWarningBean> response) {
        listener.onWarningListLoaded(response);
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        listener.onWarningListError(error);
    }

    @Override
    public void onStart(Object tag) {
        listener.onWarningListStarted();
    }

    public void loadWarningList(String startTime, String endTime, Integer pageNo, Integer pageSize) {
        // The time strings and paging values go into a GetForWarningListRequest bean as given.
        // Nothing here checks their format or whether pages start at 0 or 1, and the Integer
        // arguments may be null.
        send(new GetForWarningListRequest(startTime, endTime, pageNo, pageSize));
    }

    @Override
    public ResponseParser<PageView<LoadForeWarningBean>> getParser() {
        return new LoadForeWarningPageParser();
    }

    @Override
    public String getApiName() {
        return "AppApi/LoadForeWarningList";
    }
}
