package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.MyApplicationResponse;

/**
 * Receives the outcome of a my-application request.
 */
public interface MyApplicationCallback {

    /**
     * onFinish
     */
    void onMyApplicationFinished();

    /**
     * onFailure
     */
    void onMyApplicationError(ProtocolException error);

    void onMyApplicationLoaded(MyApplicationResponse result);
}
