/*
 * Callback contract for LoadBasicFeeBarGraphApi: a start notice, then either the parsed bar graph
 * response or the ProtocolException that ended the request.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LoadBasicFeeBarGraphResponse;

public interface LoadBasicFeeBarGraphListener {
    void onSuccess(LoadBasicFeeBarGraphResponse loadBasicEEBarGraphEntity);

    void onError(ProtocolException e);

    void onBasicFeeBarGraphStarted();
}
