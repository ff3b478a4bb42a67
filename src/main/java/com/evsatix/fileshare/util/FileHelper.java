/*
 * Computes a file's md5 by streaming its content, and looks up a MIME type from its name's
 * extension. Both return null for a null path or when no answer can be found.
 */
package com.evsatix.fileshare.util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * File facts the transfer needs: the content md5 that names a file on both sides, and its kind.
 */
public class FileHelper {

    private FileHelper() {
    }

    /**
     * Lower-case hex md5 of the file's content, or null when it cannot be read.
     */
    public static String getMd5(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reading in 64 KB chunks hashes large files without loading them into memory whole.
            byte[] buf = new byte[64 * 1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
            // The 16-byte digest becomes 32 hex characters. toHexString writes upper case, so the
            // result is lowered to give the form used on both sides.
            return ByteUtils.toHexString(digest.digest(), null).toLowerCase(Locale.US);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * The MIME type the file's extension names, e.g. "video/mp4" for "a.mp4", or null.
     */
    public static String getFileInfo(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        // lastIndexOf takes only the final extension, e.g. "a.tar.gz" gives "gz".
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        // The extension is lowered before the lookup, so "A.MP4" is looked up as "mp4".
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
    }
}
