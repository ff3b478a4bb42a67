/*
 * Loads the received app files from the model and passes each emitted list to the view. Work is
 * subscribed on the ThreadPools executor and observed on the Android main thread, so the view is
 * updated on the UI thread.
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
import com.evsatix.player.share.presenters.ReceivedAppsPresenter;
import com.evsatix.player.share.models.ShareFilesModel;
import com.evsatix.player.share.models.impl.ShareFilesRepository;
import com.evsatix.player.share.views.ReceivedAppsView;

public class ShareFilesPresenter extends BasePresenter<ReceivedAppsView,ShareFilesModel> implements ReceivedAppsPresenter {
    @Inject
    public ShareFilesPresenter(ShareFilesRepository repository) {
        super(repository);
    }

    @Override
    public void loadFiles() {
        // onCompleted and onError are empty, so an error ends the stream quietly and the view
        // keeps its previous contents; showFiles is a local helper that only forwards to the view.
        model.getFiles().subscribeOn(Schedulers.from(ThreadPools.getExecutor())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ShareFileEntity>>() {
            @Override
            public void onNext(List<ShareFileEntity> entities) {
                showFiles(entities);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            public void showFiles(List<ShareFileEntity> entities) {
                view.showFiles(entities);
            }
        });
    }

}
