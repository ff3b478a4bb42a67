/*
 * Saves play times for a PlayerView and shows the battery level. Both save methods write the
 * folder through PlayTimeModel.savePlayTime and, when it emits, post the same folder on RxBus
 * under different tags. update_normal_play_time is received by PlayFolderPresenter.updatePlayTime;
 * the other tag is update_normal_play_folder_time. Battery events tagged btttey_chage reach
 * changeBattery only while the presenter is registered, between attachView and detachView.
 */
package com.evsatix.player.player.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.EventBattey;
import com.evsatix.player.bean.EventNormalPlayTime;
import com.evsatix.player.bean.EventPlayFolderPlayTime;
import com.evsatix.player.player.models.PlayTimeModel;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.models.data.PlayFolderRepository;
import com.evsatix.player.player.presenter2.PlayerMainContract;
import com.evsatix.player.player.views.PlayerView;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class PlayTimePresenter extends BasePresenter<PlayerView, PlayTimeModel>
        implements PlayerMainContract {

    @Inject
    public PlayTimePresenter(PlayFolderRepository homeModel) {
        super(homeModel);
    }

    @Subscribe(tags = {
            @Tag("btttey_chage")
    }, thread = EventThread.MAIN_THREAD)
    public void changeBattery(EventBattey battery) {
        // Events whose isRefresh is false are dropped. The level goes to the view unchanged.
        if (battery.isRefresh()) {
            view.showBattery(battery.getLevel());
        }
    }

    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);
        RxBus.get().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        RxBus.get().unregister(this);
    }

    @Override
    public void savePlayTime(final PlayFolder folder) {
        // subscribeOn the main thread keeps the save on the UI thread unless the model switches
        // threads. Errors are only logged, so no event is posted and the view is not told.
        model.savePlayTime(folder)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        rows -> postPlayTimeEvent(folder, rows),
                        throwable -> Log.e("PlayTimePresenter", "savePlayTime failed", throwable));
    }

    /**
     * rowId is not read. The event always carries true and the same folder object that was saved.
     */
    static void postPlayTimeEvent(PlayFolder folder, Long rowId) {
        RxBus.get().post("update_normal_play_time",
                new EventNormalPlayTime(true, folder));
    }

    @Override
    public void release() {
        // Unlike attach and detach, release is passed on to the model.
        model.release();
    }

    @Override
    public void savePlayFolderTime(final PlayFolder folder) {
        model.savePlayTime(folder)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        rows -> postPlayFolderTimeEvent(folder, rows),
                        throwable -> Log.e("PlayTimePresenter", "savePlayFolderTime failed", throwable));
    }


    static void postPlayFolderTimeEvent(PlayFolder folder, Long rowId) {
        RxBus.get().post("update_normal_play_folder_time",
                new EventPlayFolderPlayTime(true, folder));
    }
}
