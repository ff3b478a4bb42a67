/*
 * Loads play folders from the received-video repository on the shared thread pool and hands them
 * to the view on the main thread. No loading indicator is shown. Both completion and error are
 * ignored, so a failed query leaves the view as it was.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.share.models.PlayFolderModel;
import com.evsatix.player.share.models.impl.ReceivedVideoRepository;
import com.evsatix.player.share.presenters.ReceivedVideosPresenter;
import com.evsatix.player.share.views.PlayFolderView;

public class PlayFolderPresenter extends BasePresenter<PlayFolderView, PlayFolderModel>  implements ReceivedVideosPresenter {

    /**
     * Dagger supplies the repository through this constructor, and it is passed straight to
     * BasePresenter.
     */
    @Inject
    public PlayFolderPresenter(ReceivedVideoRepository repository) {
        super(repository);
    }

    @Override
    public void loadPlayFolders() {

        model.getPlayFolders()
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlayFolder>>() {
                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable e) {
                    }

                    // Each emitted list is passed to showVideos; if the query emits several lists,
                    // the view receives each one.
                    @Override public void onNext(List<PlayFolder> sharePlayFolders) {
                        showPlayFolders(sharePlayFolders);
                    }

                    public void showPlayFolders(List<PlayFolder> folders){
                        view.showVideos(folders);
                    }
                });
    }
}
