/*
 * Loads hot video pages and carousel items through HomeModel callbacks, then passes them to the
 * view or shows a fixed error message. followUser sends a follow request through FollowRepository
 * and, on success, posts an EventFollowed under the "followed" tag. This presenter receives that
 * tag itself in notifyFollowedSuccess and updates the view. It gets bus events only between
 * attachView and detachView, which register and unregister it. Each view access checks for null,
 * because results can arrive after the view is gone.
 */
package com.evsatix.player.player.presenter;

import android.app.Activity;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.CarouselFigureBean;
import com.evsatix.player.bean.EventFollowed;
import com.evsatix.player.bean.HotVideoBean;
import com.evsatix.player.bean.Result;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.presenter.HotVideoPresenter;
import com.evsatix.player.player.models.data.HomeModel;
import com.evsatix.player.player.views.HotVideoView;
import com.evsatix.player.resource.model.FollowRepository;
import com.evsatix.player.utils.ErrorCodeConfig;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Home screen presenter. Loads hot videos and the carousel through HomeModel, follows users
 * through FollowRepository and pushes results to a HotVideoView.
 */
public class HomePresenter extends BasePresenter<HotVideoView, HomeModel> implements HotVideoPresenter {

    /**
     * Set by HomePresenter_MembersInjector after the constructor returns. followUser needs
     * injection to be finished, or this is still null.
     */
    @Inject
    FollowRepository resourceRepository;

    @Inject
    public HomePresenter(HomeModel model) {
        super(model);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // Registering after super.attachView means the view is already set when the first
        // "followed" event is delivered.
        RxBus.get().register(this);
    }

    @Override
    public void detachView() {
        // Unregistering first stops bus deliveries before the base class releases the view. This
        // is the reverse of the order in attachView.
        RxBus.get().unregister(this);
        super.detachView();
    }

    @Override
    public void loadHotVideosForActivity(WeakReference<Activity> reference,CacheManager cacheManager, int page,final boolean refresh) {
        model.loadHotVideosForActivity(reference,new HttpSubscriber() {

            @Override
            public void onSuccessed(Object object) {
                // The unchecked cast assumes the model returns a List of HotVideoBean. Any other
                // type throws ClassCastException inside this callback.
                showHotVideos((List<HotVideoBean>) object);
            }

            @Override
            public void onStart() {
            }

            void showHotVideos(List<HotVideoBean> list) {
                if  (view!=null) {
                    view.showHotVideos(list,refresh);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view!=null) {
                    // Every failure shows the message for error code 1111, whatever the Throwable.
                    view.showLoadError(ErrorCodeConfig.getErrorMessage(1111));
                }
            }

            @Override
            public void onFinshed() {

            }
        }, cacheManager, page);
    }

    @Override
    public void loadHotVideos(CacheManager cacheManager, int page,final boolean refresh) {
        model.loadHotVideos(new HttpSubscriber() {

            @Override
            public void onSuccessed(Object object) {
                showHotVideos((List<HotVideoBean>) object);
            }

            @Override
            public void onStart() {
            }

            void showHotVideos(List<HotVideoBean> list) {
                if  (view!=null) {
                    view.showHotVideos(list,refresh);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view!=null) {
                    view.showLoadError(ErrorCodeConfig.getErrorMessage(1111));
                }
            }

            @Override
            public void onFinshed() {

            }
        }, cacheManager, page);
    }

    @Override
    public void followUser(final String userId, final int Status) {
        if (view != null) {
            view.showLoading();
        }
        resourceRepository.follow(userId,Status,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the loading indicator, and no error message
                        // is shown.
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(Result result) {
                        handleFollowResult(result);
                    }

                    private void handleFollowResult(Result result) {
                        // Success means the code string equals "1000". Example: code "1000" posts
                        // the event and hides loading, while code "1001" only hides loading.
                        if (result.getCode().equals(String.valueOf(1000))) {
                            if (view != null) {
                                // The view is updated through the bus rather than directly, so
                                // notifyFollowedSuccess and any other "followed" subscriber react.
                                // The event is posted only while a view is attached.
                                RxBus.get().post("followed", new EventFollowed(userId,Status));
                                view.hideLoading();
                            }
                        } else {
                            if (view != null) {
                                view.hideLoading();
                            }
                        }
                    }
                });
    }

    @Override
    public void loadCarousel(CacheManager cacheManager) {
        model.loadCarousel(new HttpSubscriber() {

            @Override
            public void onSuccessed(Object object) {
                showCarousel((List<CarouselFigureBean>) object);
            }

            @Override
            public void onStart() {
            }

            void showCarousel(List<CarouselFigureBean> list) {
                if  (view!=null) {
                    view.showCarousel(list);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view!=null) {
                    view.showLoadError(ErrorCodeConfig.getErrorMessage(1111));
                }
            }

            @Override
            public void onFinshed() {

            }
        },cacheManager);
    }

    /**
     * Delivered on the main thread, so updateFollowState may touch views directly.
     */
    @Subscribe(
        tags = {
            @Tag("followed")
        },
        thread = EventThread.MAIN_THREAD)
    public void notifyFollowedSuccess(EventFollowed event) {
        if (view!=null){
            view.updateFollowState(event.getUserId(),event.getResultFollowStatus());
        }
    }
}
