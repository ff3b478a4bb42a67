/*
 * Turns a stream into bytes and bytes into a Bitmap. The two chain: a failed read returns null,
 * and toBitmap passes that on as null.
 */
package com.evsatix.player.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    private BitmapUtils() {
    }

    /** All bytes of the stream, which is then closed; null when reading fails. */
    public static byte[] readStream(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads at most 8192 bytes per call. A 20000-byte stream might arrive as 8192, 8192
            // and 3616 bytes before read returns -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                // The stream is closed on success and on failure alike. An error while closing is
                // dropped, so it never replaces the returned result.
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The decoded image, or null for null or undecodable bytes. */
    public static Bitmap toBitmap(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
