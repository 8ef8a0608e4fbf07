/*
 * Callback contract for RepairJobDetailApi: a start notice, then either the parsed job detail or
 * the ProtocolException that ended the request.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobDetailResponse;

public interface RepairJobDetailListener2 {
    void onSuccess(RepairJobDetailResponse repairJobDetailBean);

    void onError(ProtocolException e);

    void onRepairJobDetailStarted();
}
