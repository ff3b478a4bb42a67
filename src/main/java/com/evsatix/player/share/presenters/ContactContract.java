/*
 * Declares the contacts tab's one request, which takes the calling screen as a parameter.
 */
package com.evsatix.player.share.presenters;

import android.app.Activity;

import com.evsatix.player.base.presenter.BasePresenter;

import java.lang.ref.WeakReference;

/**
 * Contacts tab of the send screen: scans the address book.
 */
public interface ContactContract extends BasePresenter {
    /**
     * A WeakReference lets the activity be collected even while a scan still holds this argument.
     */
    void loadContacts(WeakReference<Activity> activityWeakReference);
}
