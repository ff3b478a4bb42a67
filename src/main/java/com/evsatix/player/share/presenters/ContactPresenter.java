/*
 * Runs a contact scan through the model and mirrors its progress in the view. The model receives a
 * weak reference to the activity plus a callback. The callback shows a loading indicator at start,
 * hands the scanned items to the view on completion, and hides the indicator on completion or
 * error. Indicator changes go through MainThreadPoster, so they run on the main thread whichever
 * thread the scanner reports from.
 */
package com.evsatix.player.share.presenters;

import android.app.Activity;

import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.player.share.models.sharefilesscan.ContactScanner.ContactScanCallback;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareContactItem;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.share.models.ContactModel;
import com.evsatix.player.share.models.impl.ContactRepository;
import com.evsatix.player.share.presenters.ContactContract;
import com.evsatix.player.share.views.ContactView;

public class ContactPresenter extends BasePresenter<ContactView, ContactModel> implements ContactContract {

    @Inject
    public ContactPresenter(ContactRepository repository) {
        super(repository);
    }

    @Override
    public void loadContacts(WeakReference<Activity> activityWeakReference) {
        // The presenter passes only a weak reference, so it holds no strong reference to the
        // activity for the scan.
        model.scanContacts(activityWeakReference, new ContactScanCallback() {
            @Override
            public void onScanStart() {
                MainThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading();
                    }
                });

            }

            @Override
            public void onScanComplete(List<ShareContactItem> shareContactItems) {
                // The items reach the view on the thread that delivers this callback; only hiding
                // the indicator is posted to the main thread.
                view.showContacts(shareContactItems);
                MainThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                    }
                });
            }

            @Override
            public void onScanError(ContactScanError contactScanError) {
                MainThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                    }
                });
            }
        });
    }
}
