/*
 * Contract for turning a response body into T; a ProtocolException thrown here reaches
 * BaseRequest.onError.
 */
package app.net;

import com.garbemex.smarterenergy.protocols.ProtocolException;

public interface ResponseParser<T> {
    T parse(String str) throws ProtocolException;
}
