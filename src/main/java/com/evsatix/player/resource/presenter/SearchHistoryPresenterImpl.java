/*
 * Deletes a search-history entry and updates the HistoryItemListener view. The model's delete
 * Observable runs on a scheduler backed by the ThreadPools executor, and its count arrives on the
 * main thread.
 */
package com.evsatix.player.resource.presenter;

import com.evsatix.player.bean.SearchHistroyBean;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.resource.model.SearchHistoryPresenterModel;
import com.evsatix.player.resource.presenter.SearchHistoryPresenter;
import com.evsatix.player.resource.views.HistoryItemListener;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>本类功能：资源页搜索 历史记录 presenter实现</p>
 */
public class SearchHistoryPresenterImpl extends BasePresenter<HistoryItemListener, SearchHistoryPresenterModel> implements SearchHistoryPresenter {
    @Inject
    public SearchHistoryPresenterImpl(SearchHistoryPresenterModel model) {
        super(model);
    }

    @Override public void deleteHistory(final SearchHistroyBean searchHistroyBean) {
        model.deleteHistory(searchHistroyBean)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onNext(Long count) {
                handleCount(count);
            }

            // A positive count removes the same bean from the view, while a count of 0 leaves the
            // view unchanged. view is used without a null check, so it must still be attached when
            // a positive count arrives.
            public void handleCount(Long count) {
                if(count > 0) {
                    view.removeHistory(searchHistroyBean);
                }
            }
        });
    }

}
