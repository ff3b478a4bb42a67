/*
 * Loads the play folders for the videos view. The model's folder Observable is subscribed on the
 * shared thread pool and observed on the Android main thread. The loading indicator is shown at
 * subscription and hidden once folders arrive or an error occurs.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.share.models.FolderListModel;
import com.evsatix.player.share.models.impl.FolderListModelImpl;
import com.evsatix.player.share.presenters.VideosPresenter;
import com.evsatix.player.share.views.VideosView;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FolderListPresenter extends BasePresenter<VideosView,FolderListModel> implements VideosPresenter {

    @Inject
    public FolderListPresenter(FolderListModelImpl model) {
        super(model);
    }

    @Override
    public void loadFolders() {
         model.getFolders().subscribeOn(Schedulers.from(ThreadPools.getExecutor())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {


             @Override
             public void onStart() {
                 super.onStart();
                 view.showLoading();
             }

             @Override
            public void onCompleted() {

             }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            // Each emitted list is shown before the indicator is hidden; if there are several
            // emissions, the indicator is already hidden after the first.
            public void deliver(List<PlayFolder> folders) {
                view.showFolders(folders);
                 view.hideLoading();
            }

             @Override
             public void onNext(Object o) {
                 deliver((List) o);
             }
         });
    }


}
