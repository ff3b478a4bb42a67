/*
 * Presents video search and follow actions to a SearchVideoView. search asks the injected
 * SearchVideoModelImpl for hot-video results and ends with showEmpty plus a result, null on
 * failure; follow calls FollowRepository on an IO thread, handles the Result on the main thread
 * and on code 1000 posts an EventFollowed under the followed tag on RxBus. Each view call is
 * guarded by a null check, since the view may not be attached. The methods use the injected
 * fields, so member injection must have run first, as VideoPresenter_Factory does.
 */
package com.evsatix.player.player.presenter;

import android.support.annotation.NonNull;

import com.hwangjr.rxbus.RxBus;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.EventFollowed;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.own.models.impl.DownloadCountModule;
import com.evsatix.player.player.models.data.SearchVideoModelImpl;
import com.evsatix.player.player.presenter2.FollowContract;
import com.evsatix.player.player.views.SearchVideoView;
import com.evsatix.player.resource.model.FollowRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoPresenter extends BasePresenter<SearchVideoView, SearchVideoModelImpl> implements FollowContract {

    /**
     * Set by member injection, not by the constructor; the constructor argument goes only to
     * BasePresenter.
     */
    @Inject
    SearchVideoModelImpl videoModel;

    @Inject
    FollowRepository searchApi;
    @Inject
    DownloadCountModule userApi;
    @Inject
    public VideoPresenter(SearchVideoModelImpl videoModel){
        super(videoModel);
    }

    @Override
    public void search(String key){
        if (view!= null){
            view.showLoading();
        }
        // Results are scoped with SearchVideoBean.LOCATION_HOTVIDEO. The loading state shown above
        // is cleared only by showEmpty in the success or failure path.
        videoModel.searchVideos(key, SearchVideoBean.LOCATION_HOTVIDEO, new HttpSubscriber<SearchVideoBean>(){

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccessed(SearchVideoBean data) {
                handleResult(data);
            }

            @Override
            public void onFailed(Throwable e) {
                if (view != null) {
                    view.showEmpty();
                    view.showSearchResult(null);
                }
            }

            @Override
            public void onFinshed() {

            }
        });
    }

    public void handleResult(SearchVideoBean data){
        if (view != null){
            view.showEmpty();
            view.showSearchResult(data);
        }
    }

    @Override
    public void follow(final String key, final int value) {
        if (view != null){
            view.showLoading();
        }
        // The third argument is fixed at 1; key and value are captured so the EventFollowed can be
        // built once the call succeeds.
        Observable<Result> observable = searchApi.follow(key, value, 1);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null){
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onNext(Result data) {
                        handleResult(data, key, value);
                    }
                });
    }

    public void handleResult(Result data, String key, int value){
        if (data.getCode().equals(String.valueOf(1000))){
            if (view != null){
                // The event is posted only while a view is attached, so a success that arrives
                // with no view reaches no other RxBus subscriber either.
                RxBus.get().post("followed", new EventFollowed(key, value));
                view.showEmpty();
            }
        }else {
            if (view != null){
                view.showEmpty();
            }
        }
    }

    @Override
    public void loadFollowed(String md5) {
        // The md5 is passed after the callback, and a successful string result goes to
        // handleResult(String).
        userApi.loadFollowed(new HttpSubscriber<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccessed(String data) {
                handleResult(data);
            }

            @Override
            public void onFailed(Throwable e) {
            }

            @Override
            public void onFinshed() {

            }
        }, md5);
    }

    @Override
    public void loadFavorites(String md5) {
        userApi.fetchCount(new HttpSubscriber<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccessed(String data) {
                handleResult(data);
            }

            @Override
            public void onFailed(Throwable e) {
            }

            @Override
            public void onFinshed() {

            }
        }, md5);
    }

    public void handleResult(String data){

    }
    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);
        // Registers this presenter with RxBus right after the base attach.
        RxBus.get().register(this);
    }
}
