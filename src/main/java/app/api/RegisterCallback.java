/*
 * Registration outcomes: success carries no data, and failure carries the exception.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;

public interface RegisterCallback {
    void onRegisterStarted();
    void onRegisterFailed(ProtocolException ex);
    void onRegisterSucceeded();
}
