/*
 * Presents hot users and follow actions to a UserResourceView. loadHotUsers asks the base model
 * for a page of users and passes the results to the view. followUser sends a follow request
 * through userModel and, on code 1000, posts a "followed" event on RxBus. The presenter is
 * registered on RxBus while a view is attached, so notifyFollowedSuccess receives that event,
 * including its own posts, and updates the view's follow state.
 */
package com.evsatix.player.resource.presenter;

import android.support.annotation.NonNull;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.EventFollowed;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.UserResourceCollectionBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.resource.model.HotUserModel;
import com.evsatix.player.resource.model.FollowRepository;
import com.evsatix.player.resource.model.HotUserModelImpl;
import com.evsatix.player.resource.presenter.HotUserPresenter;
import com.evsatix.player.resource.views.UserResourceView;
import com.evsatix.player.utils.ErrorCodeConfig;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * <p>本类功能：热门用户获取presenter实现</p>
 *
 */
public class UserFollowPresenterImpl extends BasePresenter<UserResourceView, HotUserModel> implements HotUserPresenter {

    private static final String HOT_USER_CACHE_KEY = "hot_user_cache";

    @Inject FollowRepository userModel;

    @Inject public UserFollowPresenterImpl(HotUserModelImpl model) {
        super(model);
    }

    /**
     * Registers after super.attachView, so bus events are handled only once the base attach has
     * run.
     */
    @Override public void attachView(@NonNull BaseView viewInstance) {
        super.attachView(viewInstance);
        RxBus.get().register(this);
    }

    /**
     * Unregisters before super.detachView, so no bus event is handled during or after the base
     * detach.
     */
    @Override public void detachView() {
        RxBus.get().unregister(this);
        super.detachView();
    }

    /**
     * Results reach the view only while one is attached. onStart and onFinshed do nothing. refresh
     * goes both to the model and to showUsers.
     */
    @Override public void loadHotUsers(CacheManager cacheManager, int pageNo, final boolean refresh) {
        model.fetchHotUsers(new HttpSubscriber<List<UserResourceCollectionBean>>() {
            @Override public void onStart() {

            }

            @Override public void onSuccessed(List<UserResourceCollectionBean> list) {
                showUsers(list);
            }

            @Override public void onFailed(Throwable error) {
                if (view != null) {
                    view.showLoadError(ErrorCodeConfig.getErrorMessage(1111));
                }
            }

            @Override public void onFinshed() {

            }

            public void showUsers(List<UserResourceCollectionBean> list) {
                if (view != null) {
                    view.showUsers(list, refresh);
                }
            }
        }, cacheManager, pageNo, refresh);
    }

    /**
     * showLoading is called before the request, and every outcome below calls hideLoading when a
     * view is attached. The third argument to follow is fixed at 1.
     */
    @Override public void followUser(final String userId, final int status, int pageNo) {
        if (view != null) {
            view.showLoading();
        }

        userModel.follow(userId, status, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Result>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                // A transport failure shows the ErrorCodeConfig message for code 1111 and ends the
                // loading state.
                if (view != null) {
                    view.showLoadError(ErrorCodeConfig.getErrorMessage(1111));
                    view.hideLoading();
                }
            }

            @Override public void onNext(Result result) {
                handleResult(result);
            }

            public void handleResult(Result result) {
                // The event is posted only while a view is attached, so a detached presenter
                // broadcasts nothing. Every registered subscriber to the "followed" tag, this one
                // included, then updates its view.
                if (result.getCode().equals(String.valueOf(1000))) {
                    if (view != null) {
                        RxBus.get().post("followed", new EventFollowed(userId, status));
                        view.hideLoading();
                    }
                } else {
                    if (view != null) {
                        // Integer.parseInt needs a numeric code; a non-numeric one throws
                        // NumberFormatException instead of showing a message.
                        view.showLoadError(ErrorCodeConfig.getErrorMessage(Integer.parseInt(result.getCode())));
                        view.hideLoading();
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread for every "followed" post while registered, whichever presenter
     * posted it. For example, following user u with status s makes each attached view call
     * updateFollowState(u, s).
     */
    @Subscribe(tags = { @Tag("followed") }, thread = EventThread.MAIN_THREAD) public void notifyFollowedSuccess(EventFollowed resultFollow) {

        if (view != null) {
            view.updateFollowState(resultFollow.getUserId(), resultFollow.getResultFollowStatus());
        }
    }
}
