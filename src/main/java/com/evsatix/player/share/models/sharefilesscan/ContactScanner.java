/*
 * Loads phone-number rows from the contacts provider and reports them through ContactScanCallback.
 * scan() fires onScanStart synchronously and takes the application context from the weak activity
 * reference. It then runs queryContacts on the shared executor and posts the outcome through
 * MainThreadPoster, so success and both failures arrive on the same thread. It borrows appContext
 * and post from ShareFilesScanner.
 */
package com.evsatix.player.share.models.sharefilesscan;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareContactItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the address book's phone numbers for the send picker, one entry per number, ordered
 * by name. The query runs on the shared pool; the callback hears the start on the caller's
 * thread and the result or the error on the main thread.
 */
public class ContactScanner {

    /**
     * For each scan call, onScanStart comes first, followed by exactly one of onScanComplete or
     * onScanError.
     */
    public interface ContactScanCallback {

        void onScanStart();

        void onScanComplete(List<ShareContactItem> contacts);

        void onScanError(ContactScanError error);

        enum ContactScanError {
            /**
             * The screen that asked was gone before the scan began.
             */
            ACTIVITY_GONE,
            /**
             * The contacts could not be read (no permission, no provider).
             */
            QUERY_FAILED
        }
    }

    public void scan(WeakReference<Activity> activityRef, final ContactScanCallback callback) {
        callback.onScanStart();
        // Only the application context is kept, so the background query holds no reference to the
        // activity; a null or cleared reference gives null here.
        final Context context = ShareFilesScanner.appContext(activityRef);
        if (context == null) {
            // Even this immediate failure is posted rather than called directly, so it reaches the
            // callback on the main thread like the other outcomes.
            ShareFilesScanner.post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanError(ContactScanCallback.ContactScanError.ACTIVITY_GONE);
                }
            });
            return;
        }
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread. Null from the query maps to QUERY_FAILED, while an empty
                // list is reported through onScanComplete with no entries.
                final List<ShareContactItem> contacts = queryContacts(context);
                ShareFilesScanner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (contacts == null) {
                            callback.onScanError(ContactScanCallback.ContactScanError.QUERY_FAILED);
                        } else {
                            callback.onScanComplete(contacts);
                        }
                    }
                });
            }
        });
    }

    /**
     * Null when the contacts cannot be read.
     */
    private static List<ShareContactItem> queryContacts(Context context) {
        Cursor cursor;
        try {
            // The projection order fixes the column indexes read below: 0 is the display name, 1
            // the number. Sorting by display name puts the several numbers under one name next to
            // each other, each as its own item.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        } catch (RuntimeException e) {
            // A SecurityException from a missing contacts permission is a RuntimeException, so it
            // lands here and becomes null.
            return null;
        }
        if (cursor == null) {
            return null;
        }
        List<ShareContactItem> contacts = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ShareContactItem item = new ShareContactItem();
                item.setName(cursor.getString(0));
                item.setNumber(cursor.getString(1));
                contacts.add(item);
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return contacts;
    }
}
