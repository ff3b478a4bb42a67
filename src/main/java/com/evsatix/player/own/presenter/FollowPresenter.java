/*
 * Keeps a CenterView's follow count current by listening on RxBus for events tagged followed while
 * a view is attached. attachView registers this presenter on the bus and detachView unregisters
 * it, so events are delivered only between those two calls. Each event is handled on the main
 * thread and asks the view to reload its follow count.
 */
package com.evsatix.player.own.presenter;

import android.support.annotation.NonNull;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.EventFollowed;
import com.evsatix.player.own.models.CenterModel;
import com.evsatix.player.own.models.impl.CenterModelImpl;
import com.evsatix.player.own.presenter.CenterPresenter;
import com.evsatix.player.own.views.CenterView;

import javax.inject.Inject;

import zed.accountlib.com.social.AccountManager;

public class FollowPresenter extends BasePresenter<CenterView, CenterModel> implements CenterPresenter{

    @Inject
    public FollowPresenter(CenterModelImpl model) {
        super(model);
    }

    @Subscribe(
            tags = {
                    @Tag("followed")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void changeFollowed(EventFollowed eventFollowed) {
        // The view is reloaded only for a logged-in user and only when a view is set; otherwise
        // the event is dropped with no further effect.
        if (AccountManager.getInstance().isLoggedIn() && view != null) {
            view.loadFollowCount();
        }
    }

    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);
        // Registration follows super.attachView, so by the time an event can arrive the view has
        // already been handed to the base presenter.
        RxBus.get().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        RxBus.get().unregister(this);
    }
}
