// Stand-in for the Alibaba OSS SDK's client (OSSClient, kept under its obfuscated name
// com.alibaba.sdk.android.c.D): an upload copies the file into the app's folder
// files/oss/<bucket>/<key> and answers the copy's file:// URL through the callback.
package com.alibaba.sdk.android.c;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.c.a.A;
import com.alibaba.sdk.android.c.d.ai;
import com.alibaba.sdk.android.c.d.aj;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class D {
    private final File root;

    public D(Context context) {
        root = new File(context.getFilesDir(), "oss");
    }

    /** Puts the request's file; the callback runs on the calling thread. */
    public void a(ai request, A<ai, aj> callback) {
        // Copies locally instead of uploading, and calls back before returning; the OSS SDK
        // uploads and calls back on a worker thread.
        File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(request.getUploadFilePath());
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            callback.a(request, new B(e), null);
            return;
        }
        callback.a(request, new aj(Uri.fromFile(target).toString()));
    }
}
