/*
 * Cleans a response body before parsing; a null body throws NullPointerException.
 */
package com.evsatix.player.utils;

/**
 * Prepares a response body for the JSON parser: drops a leading byte order mark and the
 * whitespace around the document.
 */
public class ResponseTransformer {

    private ResponseTransformer() {
    }

    public static String transform(String body) {
        if (body.startsWith("\uFEFF")) {
            body = body.substring(1);
        }
        return body.trim();
    }
}
