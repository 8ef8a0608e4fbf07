/*
 * ByteTransformer that hands each transform call directly to ByteUtils.transformBytes.
 */
package app.map.internal;

public final class PayloadTransform extends ByteTransformer {
    @Override
    public final byte[] transform(byte[] data) {
        return ByteUtils.transformBytes(data);
    }
}
