/*
 * Fetches shared-file entities from the repository on the shared thread pool and passes them to
 * the view's music list on the main thread. No loading indicator is used, and errors and
 * completion are both ignored. A failed load therefore leaves the view untouched.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.share.models.db.entity.ShareFileEntity;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.share.models.ShareFileModel;
import com.evsatix.player.share.models.impl.ShareFileRepository;
import com.evsatix.player.share.presenters.ReceivedMusicsPresenter;
import com.evsatix.player.share.views.ReceivedMusicsView;

public class ShareFilePresenter extends BasePresenter<ReceivedMusicsView, ShareFileModel> implements ReceivedMusicsPresenter {

    /**
     * Dagger supplies the repository here, and it is handed to BasePresenter.
     */
    @Inject
    public ShareFilePresenter(ShareFileRepository shareFileRepository) {
        super(shareFileRepository);
    }

    @Override
    public void loadShareFiles() {

        model.getShareFiles()
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ShareFileEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Every list emitted by the model is forwarded to showMusics in turn.
                    @Override
                    public void onNext(List<ShareFileEntity> entities) {
                        showShareFiles(entities);
                    }

                    public void showShareFiles(List<ShareFileEntity> entities) {
                        view.showMusics(entities);
                    }
                });
    }
}
