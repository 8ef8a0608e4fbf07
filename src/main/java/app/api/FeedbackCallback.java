/*
 * Hooks for a feedback submission: a start notice, then either the parsed FeedbackInfoBean or the
 * ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.FeedbackInfoBean;

public interface FeedbackCallback {

    /**
     * onSuccess
     */
    void onFeedbackLoaded(FeedbackInfoBean result);

    /**
     * onStart
     */
    void onFeedbackStarted();

    /**
     * onFailure
     */
    void onFeedbackError(ProtocolException error);
}
