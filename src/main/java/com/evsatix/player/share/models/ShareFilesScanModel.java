/*
 * Starts a scan for a weakly held activity; the image folders come back through the scanner's
 * ScanListener, not through a return value.
 */
package com.evsatix.player.share.models;

import android.app.Activity;

import com.evsatix.player.share.models.sharefilesscan.ShareFilesScanner;

import java.lang.ref.WeakReference;

/**
 * The device's image folders the send picker offers.
 */
public interface ShareFilesScanModel {

    void scan(WeakReference<Activity> activityRef, ShareFilesScanner.ScanListener listener);
}
