/*
 * Forwards music scans to its own ShareFilesScanner. The listener's onScanStarted runs during
 * scanMusic, and the result or failure arrives later on the main thread through the scanner's
 * poster.
 */
package com.evsatix.player.share.models.impl;

import android.app.Activity;

import com.evsatix.player.share.models.ShareMusicModel;
import com.evsatix.player.share.models.sharefilesscan.ShareFilesScanner;
import com.evsatix.player.share.models.sharefilesscan.listener.MusicScanListener;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * The device's music, read by ShareFilesScanner.
 */
public class ShareMusicRepository implements ShareMusicModel {

    private final ShareFilesScanner scanner = new ShareFilesScanner();

    @Inject
    public ShareMusicRepository() {
    }

    @Override
    public void scanMusic(WeakReference<Activity> activityRef, MusicScanListener listener) {
        scanner.scanMusic(activityRef, listener);
    }
}
