/*
 * Hooks for an alarm query: a start notice, then either the parsed InstallAlarmQueryResponse or
 * the ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.InstallAlarmQueryResponse;

public interface InstallAlarmQueryCallback {

    /**
     * onSuccess
     */
    void onInstallAlarmQueryLoaded(InstallAlarmQueryResponse result);

    /**
     * onStart
     */
    void onInstallAlarmQueryStarted();

    /**
     * onFailure
     */
    void onInstallAlarmQueryError(ProtocolException error);
}
