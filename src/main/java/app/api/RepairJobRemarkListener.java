/*
 * Callbacks for loading a repair job's remarks: a start notice, then a protocol error or the list
 * of RemarkEntity entries.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;

import java.util.List;

public interface RepairJobRemarkListener {

    public void onFailure(ProtocolException error);

    public void onRepairJobRemarkListStarted();

    public void onSuccess(List<RemarkEntity> remark);
}
