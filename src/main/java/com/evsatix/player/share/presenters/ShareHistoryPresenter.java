/*
 * Loads the share history list from the model on the shared executor and hands it to the view on
 * the main thread.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.bean.ShareHistroyResult;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.share.models.ShareHistoryModel;
import com.evsatix.player.share.models.impl.ShareHistoryModelProvider;
import com.evsatix.player.share.presenters.ShareHistoryContract;
import com.evsatix.player.share.views.ShareHistoryView;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareHistoryPresenter extends BasePresenter<ShareHistoryView, ShareHistoryModel> implements ShareHistoryContract {
    @Inject
    public ShareHistoryPresenter(ShareHistoryModelProvider modelProvider) {
        super(modelProvider);
    }

    @Override
    public void loadHistory() {
        // subscribeOn runs the model's history query on a ThreadPools executor thread; observeOn
        // moves each emitted list to the Android main thread before showHistory calls the view.
        model.getHistory().subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ShareHistroyResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Every list the model emits is passed to the view unchanged, in the order it
                    // was emitted.
                    @Override
                    public void onNext(List<ShareHistroyResult> shareHistroyResults) {
                        showHistory(shareHistroyResults);
                    }


                    public void showHistory(List<ShareHistroyResult> shareHistroyResults) {
                        view.showHistory(shareHistroyResults);
                    }
                });
    }
}
