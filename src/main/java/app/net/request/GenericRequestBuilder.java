/*
 * Collects the parts of one request (address, optional headers, a body object of any type, a tag
 * and a response dispatcher) through chained setters that each return the same builder, and
 * exposes them again through plain getters.
 */
package app.net.request;

import app.net.callback.ResponseDispatcher;

import java.util.HashMap;
import java.util.Map;

public class GenericRequestBuilder {

    public String url;

    public Map<String, String> headers;
    public Object body;

    public String tag;
    public ResponseDispatcher callback;

    public GenericRequestBuilder(String url) {
        this.url = url;
    }

    /**
     * Merges into the builder's own map rather than replacing it, so repeated calls accumulate
     * headers and a later value for an existing key wins; a null argument is ignored, leaving
     * headers null if nothing was added before.
     */
    public GenericRequestBuilder addHeaders(Map<String, String> headers) {
        if (headers != null) {
            if (this.headers == null) {
                this.headers = new HashMap<>();
            }
            this.headers.putAll(headers);
        }
        return this;
    }

    public GenericRequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public GenericRequestBuilder setBody(Object body) {
        this.body = body;
        return this;
    }

    // ---------------------------------------------------------------------

    public String getTag() {
        return tag;
    }

    public Object getBody() {
        return body;
    }

    public ResponseDispatcher getCallback() {
        return callback;
    }

    public GenericRequestBuilder setCallback(ResponseDispatcher callback) {
        this.callback = callback;
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

}
