/*
 * Callback contract for LoadForeWarningPowerApi: a start notice, then either the parsed
 * fore-warning power bean or the ProtocolException describing the failure.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LoadForeWarningPowerBean;

public interface LoadForeWarningPowerListener {
    void onSuccess(LoadForeWarningPowerBean loadForeWarningPoweredBean);

    void onError(ProtocolException e);

    void onForeWarningPowerStarted();
}
