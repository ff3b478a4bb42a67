/*
 * Turns a stored tree URI string into a DocumentFile through the shared application context, and
 * builds task ids from a peer id and an md5.
 */
package com.evsatix.fileshare.utils;

import android.net.Uri;
import android.support.v4.provider.DocumentFile;
import android.text.TextUtils;

import com.evsatix.fileshare.util.FileShareContext;

/**
 * Received files kept in a granted document tree are found through DocumentFile; tasks and
 * history entries are keyed by peer and content.
 */
public class DocumentFileHelper {

    private DocumentFileHelper() {
    }

    /**
     * The folder a tree URI names, or null for an empty or unusable URI.
     */
    public static DocumentFile getDocumentFile(String treeUri) {
        if (TextUtils.isEmpty(treeUri)) {
            return null;
        }
        try {
            // FileShareContext.setContext must have run first. Runtime exceptions from parsing or
            // access are turned into a null result.
            return DocumentFile.fromTreeUri(FileShareContext.getContext(), Uri.parse(treeUri));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The id of a task for one file between this device and a peer, e.g. "pid_md5".
     */
    public static String buildKey(String pid, String md5) {
        // Uses plain string concatenation, so a null pid or md5 appears as the text "null" in the
        // key.
        return pid + "_" + md5;
    }
}
