package app.map.internal;

import java.util.Map;

/**
 * A request the map SDK posts: its URL, headers, form parameters and raw body.
 */
public abstract class BaseRequest {

    public abstract String getUrl();

    public abstract Map<String, String> getHeaders();

    public abstract Map<String, String> getParams();

    /**
     * These raw body bytes are separate from the form parameters returned by getParams.
     */
    public abstract byte[] getBody();
}
