/*
 * Plain mutable holder handed to an upload. Fields start null, and the setters store whatever they
 * get with no checks.
 */
package com.evsatix.player.upload;

/**
 * What to upload: the local file, and the bucket and object key it is stored under.
 */
public class BaseUploadParams {
    private String bucketName;
    /**
     * ImageUrlBuilder appends a key like this one directly to its base to form the object's public
     * URL.
     */
    private String objectKey;
    private String filePath;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
