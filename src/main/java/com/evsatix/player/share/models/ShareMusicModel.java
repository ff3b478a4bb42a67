/*
 * Starts a music scan for a weakly held activity; the tracks come back through the
 * MusicScanListener, not through a return value.
 */
package com.evsatix.player.share.models;

import android.app.Activity;

import com.evsatix.player.share.models.sharefilesscan.listener.MusicScanListener;

import java.lang.ref.WeakReference;

/**
 * The device's music the send picker offers.
 */
public interface ShareMusicModel {

    void scanMusic(WeakReference<Activity> activityRef, MusicScanListener listener);
}
