/*
 * Builds UploadParams for a file path. createRequest uses a fixed bucket name and a random UUID as
 * the object key; the ImageUploader helpers later wrap that key with a folder prefix and a .jpg
 * suffix.
 */
package com.evsatix.player.upload;

import java.util.UUID;

public class UploadRequestFactory {
    public static UploadParams createRequest(String filePath) {
        // A fresh UUID per call keeps object keys distinct across uploads of the same file path.
        return createRequestWithIds("example-bucket", UUID.randomUUID().toString(), filePath);
    }

    public static UploadParams createRequestWithIds(String bucketId, String objectId, String filePath) {
        UploadParams request = new UploadParams();
        request.setBucketName(bucketId);
        request.setObjectKey(objectId);
        request.setFilePath(filePath);
        return request;
    }
}
