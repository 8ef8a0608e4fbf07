/*
 * Callbacks named onConfirmInstallAlarmStarted, onFailure and onSuccess, the last carrying a
 * PlaceHolderInfoResponse.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PlaceHolderInfoResponse;

public interface PlaceHolderListener {
    public void onFailure(ProtocolException error);

    public void onConfirmInstallAlarmStarted();

    public void onSuccess(PlaceHolderInfoResponse result);
}
