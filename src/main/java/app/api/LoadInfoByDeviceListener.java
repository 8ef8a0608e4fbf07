/*
 * Callback contract for load info fetched by device: a start notice, a LoadInfoResponse, or a
 * ProtocolException.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LoadInfoResponse;

public interface LoadInfoByDeviceListener {
    void onDeviceLoadInfoLoaded(LoadInfoResponse result);

    void onDeviceLoadInfoError(ProtocolException e);

    void onDeviceLoadInfoStarted();
}
