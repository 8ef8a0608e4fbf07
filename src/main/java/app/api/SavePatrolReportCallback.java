/*
 * Hooks for saving a patrol report: a start notice, then either the parsed
 * SavePatrolReportResponse or the ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.SavePatrolReportResponse;

public interface SavePatrolReportCallback {

    /**
     * onStart
     */
    void onSavePatrolReportStarted();

    /**
     * onSuccess
     */
    void onSavePatrolReportLoaded(SavePatrolReportResponse result);

    /**
     * onFailure
     */
    void onSavePatrolReportError(ProtocolException error);
}
