/*
 * All three resolvers share splitDocumentId, which takes the last path segment of a storage
 * document URI and splits it at the first colon. getPathFromUri handles file URIs and
 * primary-volume documents. toFile falls back to /storage/<volume>, then to the raw URI path.
 * resolveTreeUriPath lays the relative part on roots the caller supplies.
 */
package com.evsatix.player.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.List;

/**
 * Turns file and storage-document URIs into file system paths. A storage document URI
 * (com.android.externalstorage.documents) names its file by a document id "volume:relative/path",
 * where volume "primary" is the internal shared storage.
 */
public class ByteFormatUtils {

    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";

    private ByteFormatUtils() {
    }

    /** {volume, relative path} of a storage document URI, or null for any other URI. */
    private static String[] splitDocumentId(Uri uri) {
        if (uri == null || !EXTERNAL_STORAGE_AUTHORITY.equals(uri.getAuthority())) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            return null;
        }
        // The last segment is the id even for a tree URI with a document part. For example,
        // tree/primary:Movies/document/primary:Movies/a.mp4 yields primary and Movies/a.mp4.
        String documentId = segments.get(segments.size() - 1);
        // indexOf finds the first colon, so later colons stay in the path: "primary:a:b" gives
        // volume primary and path "a:b".
        int colon = documentId.indexOf(':');
        if (colon < 0) {
            return null;
        }
        return new String[]{documentId.substring(0, colon), documentId.substring(colon + 1)};
    }

    private static String join(String root, String relative) {
        // An empty relative part, as for a volume root "primary:", yields the root alone with no
        // trailing slash.
        return relative.isEmpty() ? root : root + "/" + relative;
    }

    /**
     * The path a file URI, plain path or internal-storage document URI stands for; "" when the
     * URI names a document on another volume or from another provider.
     */
    public static String getPathFromUri(Uri uri) {
        // A URI without a scheme is read as a plain path, so Uri.parse("/sdcard/a.mp4") returns
        // "/sdcard/a.mp4" unchanged.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] document = splitDocumentId(uri);
        if (document == null || !"primary".equalsIgnoreCase(document[0])) {
            return "";
        }
        return join(Environment.getExternalStorageDirectory().getPath(), document[1]);
    }

    /**
     * The path of a storage tree URI laid on the known roots: internal storage for the primary
     * volume, the external SD card for any other; "" when that root is unknown.
     */
    public static String resolveTreeUriPath(Context context, Uri treeUri, String internalPath, String extPath) {
        String[] document = splitDocumentId(treeUri);
        if (document == null) {
            return "";
        }
        // Any volume name other than primary, whatever it is, is laid on extPath.
        String root = "primary".equalsIgnoreCase(document[0]) ? internalPath : extPath;
        return root == null ? "" : join(root, document[1]);
    }

    /**
     * The file a URI stands for; a document on a secondary volume is taken to be under
     * /storage/&lt;volume&gt;.
     */
    public static File toFile(Uri uri) {
        String path = getPathFromUri(uri);
        // An empty result marks a document on another volume or from another provider; only then
        // are the fallbacks tried.
        if (!path.isEmpty()) {
            return new File(path);
        }
        String[] document = splitDocumentId(uri);
        if (document != null) {
            // For example, "1234-ABCD:Movies/a.mp4" becomes /storage/1234-ABCD/Movies/a.mp4.
            return new File(join("/storage/" + document[0], document[1]));
        }
        return new File(uri.getPath());
    }

    /** Whether the path, or the file or document URI, names a file that exists. */
    public static boolean isLocalFileExists(String url) {
        if (url == null) {
            return false;
        }
        // Only these two schemes are parsed as URIs. Any other string, an http URL included, is
        // checked as a plain path.
        if (url.startsWith("file:") || url.startsWith("content:")) {
            return toFile(Uri.parse(url)).exists();
        }
        return new File(url).exists();
    }
}
