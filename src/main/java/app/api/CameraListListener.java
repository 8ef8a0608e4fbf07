/*
 * Callback contract for CameraListApi: a start notice, then the parsed camera list on success or
 * the ProtocolException on failure.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.CameraListResponse;

public interface CameraListListener {
    void onSuccess(CameraListResponse cameraBean);

    void onError(ProtocolException e);

    void onCameraListStarted();
}
