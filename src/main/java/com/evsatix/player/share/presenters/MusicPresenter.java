/*
 * Declares the music tab's one request; the screen goes in as a WeakReference, so the scan holds
 * it only weakly.
 */
package com.evsatix.player.share.presenters;

import android.app.Activity;

import com.evsatix.player.base.presenter.BasePresenter;

import java.lang.ref.WeakReference;

/**
 * Music tab of the send screen: scans the device's music.
 */
public interface MusicPresenter extends BasePresenter {
    void scanMusic(WeakReference<Activity> weakReference);
}
