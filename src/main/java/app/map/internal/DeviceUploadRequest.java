/*
 * Request with a caller-supplied byte body and header map, sent to one fixed HTTPS endpoint with
 * no query parameters.
 */
package app.map.internal;

import java.util.Map;

public final class DeviceUploadRequest extends BaseRequest {
    public byte[] payload;
    public Map<String, String> headers;

    public DeviceUploadRequest(byte[] data, Map<String, String> headers) {
        this.payload = data;
        this.headers = headers;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return this.headers;
    }

    @Override
    public final byte[] getBody() {
        return this.payload;
    }

    @Override
    public final Map<String, String> getParams() {
        // Returns null, not an empty map, so the content travels only in the body and headers.
        return null;
    }

    @Override
    public final String getUrl() {
        return "https://adiu.amap.com/ws/device/adius";
    }
}
