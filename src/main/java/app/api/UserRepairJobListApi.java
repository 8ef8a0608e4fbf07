/*
 * Loads one page of repair jobs for the current user and hands the parsed UserRepairJobResponse to
 * a UserRepairJobListListener. requestUserRepairJobs fills an empty request with paging values and
 * sends it. BaseRequest's onStart, onResult and onError then relay to the listener's started,
 * success and error methods.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.UserRepairJobParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.UserRepairJobListRequest;
import com.garbemex.smarterenergy.protocols.bean.response.UserRepairJobResponse;

public class UserRepairJobListApi extends BaseRequest<UserRepairJobResponse> {

    public UserRepairJobListApi(RequestQueue requestQueue, Object tag, UserRepairJobListListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }


    @Override
    public String getApiName() {
        return "AppApi/Repair/GetUserRepairJobList";
    }


    @Override
    public ResponseParser<UserRepairJobResponse> getParser() {
        // UserRepairJobParser builds the response object that onResult passes on.
        return new UserRepairJobParser();
    }

    public UserRepairJobListListener listener;

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onError(e);
    }

    @Override
    public void onStart(Object tag) {
        listener.onUserRepairJobListStarted();
    }

    /**
     * No user id is set on the request here, so it carries only paging. pageIndex is stored as the
     * page number, and neither value is range-checked.
     */
    public void requestUserRepairJobs(int pageIndex, int pageSize) {
        UserRepairJobListRequest request = new UserRepairJobListRequest();
        request.setPageNo(pageIndex);
        request.setPageSize(pageSize);
        send(request);
    }

    @Override
    public void onResult(Object tag, UserRepairJobResponse userRepairJobBean) {
        listener.onSuccess(userRepairJobBean);
    }


}
