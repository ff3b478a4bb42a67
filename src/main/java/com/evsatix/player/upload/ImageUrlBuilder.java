/*
 * Builds the URL by plain concatenation, with no escaping of the key and no handling of slashes.
 */
package com.evsatix.player.upload;

/**
 * Public URL of an uploaded object in the image bucket.
 */
public class ImageUrlBuilder {
    public static String BASE_URL = "http://example-bucket.oss.example/";

    public static String buildUrl(String objectKey) {
        return BASE_URL + objectKey;
    }
}
