/*
 * Runs the model's file scan for an activity and mirrors its progress on the list view: a start
 * shows the loading indicator, a finish shows the folders and then hides the indicator, and an
 * error only hides it. Every indicator change is posted through MainThreadPoster.
 */
package com.evsatix.player.share.presenters;

import android.app.Activity;

import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.share.models.ShareFilesScanModel;
import com.evsatix.player.share.models.impl.ShareFilesScanModelProvider;
import com.evsatix.player.share.models.sharefilesscan.ShareFilesScanner;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareFolder;
import com.evsatix.player.share.presenters.ImagesPresenter;
import com.evsatix.player.share.views.ShareListView;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class ShareFilesScanPresenter extends BasePresenter<ShareListView,ShareFilesScanModel> implements ImagesPresenter{
    @Inject
    public ShareFilesScanPresenter(ShareFilesScanModelProvider modelProvider) {
        super(modelProvider);
    }

    @Override
    public void loadShareFiles(WeakReference<Activity> context) {
        // The activity is passed as a WeakReference, which by itself does not keep the activity
        // from being collected while the scan runs.
        model.scan(context, new ShareFilesScanner.ScanListener() {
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
            public void onScanFinish(final List<ShareFolder> folders) {
                view.showFolders(folders);

                MainThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                    }
                });
            }

            @Override
            public void onScanError(ShareFilesScanner.ScanListener.ScanError error) {
                // An error reaches the view only as hideLoading; showFolders is not called and the
                // error value is not passed on.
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
