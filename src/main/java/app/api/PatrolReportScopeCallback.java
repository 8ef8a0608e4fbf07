/*
 * Declares three hooks for a patrol report scope load: one for the list of
 * PatrolReportScopeInfoBean, one for a ProtocolException, and one for the start.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportScopeInfoBean;

import java.util.List;

public interface PatrolReportScopeCallback {

    void onPatrolReportScopeLoaded(List<PatrolReportScopeInfoBean> data);

    void onPatrolReportScopeFailed(ProtocolException e);

    void onPatrolReportScopeStarted();
}
