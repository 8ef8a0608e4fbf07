/*
 * Callbacks for a password change: a start notice, then success or a protocol error.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;

public interface RequestListener {
    public void onPasswordChangeSuccess();

    public void onPasswordChangeStarted();

    public void onFailure(ProtocolException result);
}
