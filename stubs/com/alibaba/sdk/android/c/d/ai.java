// Stand-in for the Alibaba OSS SDK's put-object request (PutObjectRequest, kept under its
// obfuscated name com.alibaba.sdk.android.c.d.ai): which local file goes to which bucket and key.
package com.alibaba.sdk.android.c.d;

public class ai {
    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    private ae metadata;

    public ai(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    /** Sets the object's metadata. */
    public void a(ae metadata) {
        // Stored only; the copying client ignores it, while the OSS SDK sends it.
        this.metadata = metadata;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }
}
