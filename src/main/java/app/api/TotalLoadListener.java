/*
 * Callback contract for a total load request: a start notice, then the parsed TotalLoadResponse on
 * success or a ProtocolException on failure.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.TotalLoadResponse;

public interface TotalLoadListener {
    void onSuccess(TotalLoadResponse totalLoadBean);

    void onError(ProtocolException e);

    void onTotalLoadStarted();
}
