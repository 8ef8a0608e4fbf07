/*
 * Hooks for the my-application request: a start notice, then either the parsed
 * MyApplicationResponse or the ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.MyApplicationResponse;

public interface MyApplicationCallback {

    /**
     * onStart
     */
    void onMyApplicationStarted();

    /**
     * onFailure
     */
    void onMyApplicationError(ProtocolException error);

    void onMyApplicationLoaded(MyApplicationResponse result);
}
