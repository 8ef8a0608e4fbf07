/*
 * Submits a user's feedback text: requestFeedback stamps it with the current date-time from
 * DateUtil and sends user id, content and stamp as one FeedBackRequest. FeedbackInfoParser turns
 * the reply into a FeedbackInfoBean, and start, error and result go to the FeedbackCallback
 * supplied at construction.
 */
package app.api;

import app.net.BaseRequest;
import app.net.RequestQueue;
import app.net.ResponseParser;
import app.net.parser.FeedbackInfoParser;
import app.util.DateUtil;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.FeedBackRequest;
import com.garbemex.smarterenergy.protocols.bean.response.FeedbackInfoBean;

public class FeedbackApi extends BaseRequest<FeedbackInfoBean> {

    public FeedbackCallback callback;

    public FeedbackApi(RequestQueue queue, Object tag, FeedbackCallback callback) {
        super(queue, tag);

        this.callback = callback;
    }

    @Override
    public String getApiName() {

        return "AppApi/Person/AppUserFeedBackInfo";
    }

    /**
     * Called at request start, so "started" comes before load or error.
     */
    @Override
    public void onStart(Object tag) {
        callback.onFeedbackStarted();
    }

    @Override
    public void onError(Object tag, ProtocolException error) {
        callback.onFeedbackError(error);
    }

    @Override
    public void onResult(Object tag, FeedbackInfoBean result) {
        callback.onFeedbackLoaded(result);
    }

    @Override
    public ResponseParser<FeedbackInfoBean> getParser() {
        return new FeedbackInfoParser();
    }

    public void requestFeedback(Number userId,String feedBackContent){

        // The stamp is read when the request is built, so each call carries the time of that call
        // and two calls get two separate stamps.
        final String currDateTime = DateUtil.currentDateTime();

        send(new FeedBackRequest(userId, feedBackContent, currDateTime));
    }

}
