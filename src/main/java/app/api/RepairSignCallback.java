/*
 * Unlike the other callbacks, each hook carries an int msgId, which RepairSignRequest takes from
 * its request tag.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;

public interface RepairSignCallback {

    void onRepairSignLoaded(int msgId, ImagesEntity data);

    void onRepairSignFailed(int msgId, ProtocolException e);

    void onRepairSignStarted(int msgId);
}
