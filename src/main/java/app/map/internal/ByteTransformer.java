package app.map.internal;

/**
 * Turns a request payload into the bytes that are sent.
 */
public abstract class ByteTransformer {

    /**
     * Returns the bytes sent in place of data; an implementation may return data itself.
     */
    public abstract byte[] transform(byte[] data);
}
