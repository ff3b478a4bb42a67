/*
 * Declares the images tab's one request, taking the screen as a WeakReference so that a running
 * scan does not keep it from being collected.
 */
package com.evsatix.player.share.presenters;

import android.app.Activity;

import com.evsatix.player.base.presenter.BasePresenter;

import java.lang.ref.WeakReference;

/**
 * Images tab of the send screen: scans the image folders.
 */
public interface ImagesPresenter extends BasePresenter {
    void loadShareFiles(WeakReference<Activity> context);
}
