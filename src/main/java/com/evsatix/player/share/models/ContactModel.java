/*
 * Starts a contact scan for a weakly held activity; the results arrive through the ContactScanner
 * callback, not through a return value.
 */
package com.evsatix.player.share.models;

import android.app.Activity;

import com.evsatix.player.share.models.sharefilesscan.ContactScanner;

import java.lang.ref.WeakReference;

/**
 * The address book's contacts the send picker offers.
 */
public interface ContactModel {

    void scanContacts(WeakReference<Activity> activityRef, ContactScanner.ContactScanCallback callback);
}
