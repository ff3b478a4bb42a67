/*
 * Delegates image scanning to one ShareFilesScanner owned by this instance; the results reach the
 * listener asynchronously on the main thread.
 */
package com.evsatix.player.share.models.impl;

import android.app.Activity;

import com.evsatix.player.share.models.ShareFilesScanModel;
import com.evsatix.player.share.models.sharefilesscan.ShareFilesScanner;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * The device's image folders, read by ShareFilesScanner.
 */
public class ShareFilesScanModelProvider implements ShareFilesScanModel {

    private final ShareFilesScanner scanner = new ShareFilesScanner();

    @Inject
    public ShareFilesScanModelProvider() {
    }

    @Override
    public void scan(WeakReference<Activity> activityRef, ShareFilesScanner.ScanListener listener) {
        // Returns at once, but the listener's onScanStart has already run on the calling thread
        // before it does.
        scanner.scanImages(activityRef, listener);
    }
}
