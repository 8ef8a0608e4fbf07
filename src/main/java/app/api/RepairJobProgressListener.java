/*
 * Callbacks for a repair job progress request: a start notice, then a protocol error or the
 * progress response.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobProgressResponse;

public interface RepairJobProgressListener {
    public void onFailure(ProtocolException error);

    public void onRepairJobProgressStarted();

    public void onSuccess(RepairJobProgressResponse result);
}
