/*
 * Loads one page of messages for the logged-in user and gives the parsed UserMessageListResponse
 * to a UserMessageListener. requestUserMessageList sends the user id with a page index and page
 * size. BaseRequest then invokes onStart, and later onResult or onError, which forward to the
 * listener's started, loaded and error methods.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.UserMessageListParser;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.GetUserMessageListRequest;
import com.garbemex.smarterenergy.protocols.bean.response.UserMessageListResponse;

public class GetUserMessageListApi extends BaseRequest<UserMessageListResponse> {

    public GetUserMessageListApi(RequestQueue requestQueue, Object tag, UserMessageListener listener) {
        super(requestQueue, tag);
        this.listener = listener;
    }


    @Override
    public String getApiName() {
        return "AppApi/Repair/GetUserMessageList";
    }


    @Override
    public ResponseParser<UserMessageListResponse> getParser() {
        // UserMessageListParser turns the reply into the response object that onResult delivers.
        return new UserMessageListParser();
    }

    public UserMessageListener listener;

    @Override
    public void onError(Object tag, ProtocolException e) {
        listener.onUserMessagesError(e);
    }

    @Override
    public void onStart(Object tag) {
        listener.onUserMessagesStarted();
    }

    /**
     * Paging is left to the caller: the index and size are sent as given with no range check, so
     * fetching another page means calling again with a different pageIndex.
     */
    public void requestUserMessageList(Number loginUserId, Number pageIndex, Number pageSize) {
        send(new GetUserMessageListRequest(loginUserId, pageIndex, pageSize));
    }

    @Override
    public void onResult(Object tag, UserMessageListResponse userMessageListResponse) {
        listener.onUserMessagesLoaded(userMessageListResponse);
    }


}
