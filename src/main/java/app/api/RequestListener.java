package app.api;

import com.garbemex.smarterenergy.protocols.ProtocolException;

/**
 * Shared start, empty and failure callbacks for requests.
 */
public interface RequestListener {
    public void onStart();

    public void onEmpty();

    public void onFailure(ProtocolException result);
}
