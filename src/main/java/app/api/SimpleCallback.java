/*
 * Declares three hooks for a request with no result payload: one for success, one for a
 * ProtocolException failure, and one for the start.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;

public interface SimpleCallback {

    void onSimpleSucceeded();

    void onSimpleFailed(ProtocolException e);

    void onSimpleStarted();
}
