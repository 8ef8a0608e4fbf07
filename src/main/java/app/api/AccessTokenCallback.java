/*
 * Receives the three outcomes of an access-token request: a start notice, the token string on
 * success, or the ProtocolException on failure.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;

public interface AccessTokenCallback {

    /**
     * onSuccess
     */
    void onAccessTokenLoaded(String result);

    /**
     * onStart
     */
    void onAccessTokenStarted();

    /**
     * onFailure
     */
    void onAccessTokenError(ProtocolException error);
}
