/*
 * Hooks for a patrol report detail request: a start notice, then either the parsed
 * PatrolReportDetailInfoBean or the ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportDetailInfoBean;

public interface PatrolReportDetailCallback {

    /**
     * onFailure
     */
    void onPatrolReportDetailError(ProtocolException error);

    /**
     * onSuccess
     */
    void onPatrolReportDetailLoaded(PatrolReportDetailInfoBean result);

    /**
     * onStart
     */
    void onPatrolReportDetailStarted();
}
