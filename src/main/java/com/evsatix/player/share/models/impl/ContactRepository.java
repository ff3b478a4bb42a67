/*
 * Forwards scanContacts to the ContactScanner made with the repository, passing the activity
 * reference and callback unchanged; results arrive only through the callback.
 */
package com.evsatix.player.share.models.impl;

import android.app.Activity;

import com.evsatix.player.share.models.ContactModel;
import com.evsatix.player.share.models.sharefilesscan.ContactScanner;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * The address book's contacts, read by ContactScanner.
 */
public class ContactRepository implements ContactModel {

    /**
     * One scanner per repository instance, reused by every scan.
     */
    private final ContactScanner scanner = new ContactScanner();

    @Inject
    public ContactRepository() {
    }

    @Override
    public void scanContacts(WeakReference<Activity> activityRef, ContactScanner.ContactScanCallback callback) {
        scanner.scan(activityRef, callback);
    }
}
