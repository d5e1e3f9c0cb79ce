/*
 * Compresses and decompresses whole byte arrays in memory with gzip. IOExceptions are wrapped in
 * unchecked exceptions, so callers need not catch them.
 */
package com.ixvodor.live.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip for the chat server's compressed messages.
 */
public class GzipUtil {

    public static byte[] gzip(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the stream at the end of try-with-resources writes the gzip trailer, which is
        // why out is read only after the block.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Throws IllegalArgumentException for data that is not gzip. */
    public static byte[] ungzip(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buffer = new byte[4096];
            int n;
            // read gives -1 at the end of the stream, which ends the loop.
            while ((n = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return out.toByteArray();
    }
}
