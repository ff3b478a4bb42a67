/*
 * onProgress gets two byte counts, the amount so far and the whole, for example onProgress(2048,
 * 4096) at halfway.
 */
package com.evsatix.player.upload;

/**
 * Progress of one upload, reported on the main thread: onSuccess gets the uploaded file's URL,
 * onError a message for the user; onFinish follows a success.
 */
public interface TransferCallback {
    void onStart();

    void onProgress(long current, long total);

    void onSuccess(String result);

    void onError(String message);

    void onFinish();
}
