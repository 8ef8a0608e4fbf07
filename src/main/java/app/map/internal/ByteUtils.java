package app.map.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Payload helpers of the map SDK requests.
 */
public class ByteUtils {

    /** GZIP-compresses the payload; null stays null, and a payload that cannot be compressed is returned as is. */
    public static byte[] transformBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);
            // close() finishes the GZIP stream and writes its trailer. It must run before
            // toByteArray, or the bytes are incomplete.
            gzip.close();
        } catch (IOException e) {
            MapErrorLog.recordError(e, "ByteUtils", "transformBytes");
            // On failure the uncompressed bytes are returned, so the result alone does not show
            // whether compression happened.
            return data;
        }
        return out.toByteArray();
    }
}
