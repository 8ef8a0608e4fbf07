/*
 * Callbacks for saving a patrol sign; start, failure and success each carry an int report id.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;

public interface SavePatrolSignListener {
    public void onStart(int reportId);

    public void onFailure(int reportId, ProtocolException result);

    public void onSuccess(int reportId, ImagesEntity result);
}
