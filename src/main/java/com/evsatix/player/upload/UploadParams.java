package com.evsatix.player.upload;

/**
 * An image upload request, as made by UploadRequestFactory; ImageUploader may prefix its key.
 */
public class UploadParams extends BaseUploadParams {
}
