/*
 * Starts a music scan in the model and relays its progress to the view: a loading indicator on
 * start, the found items on finish, and hiding the indicator on finish or failure. The activity is
 * passed only as a weak reference, and the loading calls are posted to the main thread through
 * MainThreadPoster.
 */
package com.evsatix.player.share.presenters;

import android.app.Activity;

import com.evsatix.player.share.models.sharefilesscan.entity.ShareMusicItem;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.share.models.ShareMusicModel;
import com.evsatix.player.share.models.impl.ShareMusicRepository;
import com.evsatix.player.share.models.sharefilesscan.listener.MusicScanListener;
import com.evsatix.player.share.presenters.MusicPresenter;
import com.evsatix.player.share.views.MusicsView;

public class ShareMusicPresenter extends BasePresenter<MusicsView,ShareMusicModel> implements MusicPresenter {
    @Inject
    public ShareMusicPresenter(ShareMusicRepository repository) {
        super(repository);
    }

    @Override
    public void scanMusic(WeakReference<Activity> weakReference) {
        model.scanMusic(weakReference, new MusicScanListener() {

            @Override
            public void onScanStarted() {
                MainThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading();
                    }
                });
            }

            @Override
            public void onScanFinished(final List<ShareMusicItem> list) {
                // Unlike the loading calls, the item list goes to the view directly on whatever
                // thread invokes this callback, and before hideLoading is posted.
                view.showMusics(list);
                MainThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                    }
                });
            }

            @Override
            public void onScanFailed(MusicScanListener.ScanError error) {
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
