/*
 * Loads the received share entities from the model and hands them to the view. The model's
 * observable is subscribed on the shared ThreadPools executor and observed on the Android main
 * thread, so view.showFiles runs on the UI thread.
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
import com.evsatix.player.share.presenters.ReceivedImagesPresenter;
import com.evsatix.player.share.models.ShareEntityModel;
import com.evsatix.player.share.models.impl.ShareEntityRepository;
import com.evsatix.player.share.views.ReceivedImagesView;

public class ShareEntityPresenter extends BasePresenter<ReceivedImagesView,ShareEntityModel> implements ReceivedImagesPresenter {

    @Inject
    public ShareEntityPresenter(ShareEntityRepository repository) {
        super(repository);
    }

    @Override
    public void loadEntities() {
        // Each emitted list is passed to the view's showFiles; onCompleted and onError do nothing,
        // so a failed load leaves the view as it was.
        model.getEntities().subscribeOn(Schedulers.from(ThreadPools.getExecutor())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ShareFileEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ShareFileEntity> fileEntities) {
                showEntities(fileEntities);
            }

            public void showEntities(List<ShareFileEntity> fileEntities) {
                view.showFiles(fileEntities);
            }
        });
    }
}
