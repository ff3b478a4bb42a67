/*
 * Implements PlayTimeModel over two local DAOs and one network call. savePlayTime returns a
 * deferred write of each video's play position, sent to PrivateScopeDao or PlayFolderDao according
 * to the item's type. countVideos wraps a FolderCountOnSubscribe, which calls back into emitCount
 * to query PlayFolderDao for the folder path. reportDevice sends the IMEI and the device model and
 * ignores the reply. No state is held between calls.
 */
package com.evsatix.player.player.models.data;

import android.os.Build;

import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.Result;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.api.PlayerApi;
import com.evsatix.player.player.models.PlayTimeModel;
import com.evsatix.player.own.models.db.dao.PrivateScopeDao;
import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.db.dao.PlayFolderDao;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayFolderRepository extends BaseModel implements PlayTimeModel {

    @Inject
    public PlayFolderRepository() {
    }

    /**
     * Writes the play position each of the row's videos carries into its table (library or
     * private space). Runs on the subscribing thread.
     */
    @Override
    public Observable<Long> savePlayTime(final PlayFolder folder) {
        // Nothing runs until the Observable is subscribed, and each subscription writes again.
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                // The sum of the row counts the updates report; for example, three videos whose
                // updates each touch one row give 3.
                long rows = 0;
                for (MediaItem item : folder.getVideos()) {
                    if (item instanceof PrivateScopeEntity) {
                        rows += PrivateScopeDao.getInstance().updatePlayTime(item.getId(), item.getPlayPosition());
                    } else {
                        rows += PlayFolderDao.getInstance().updatePlayTime(item.getId(), item.getPlayPosition());
                    }
                }
                return rows;
            }
        });
    }

    /**
     * Nothing is held between calls, so there is nothing to let go.
     */
    @Override
    public void release() {
    }

    @Override
    public Observable<Long> countVideos(final PlayFolder folder) {
        // observeOn only moves delivery to the pool. The count query itself runs on whichever
        // thread subscribes.
        return Observable.create(FolderCountOnSubscribe.of(folder))
                .observeOn(Schedulers.from(ThreadPools.getExecutor()));
    }

    /**
     * Package-private so that FolderCountOnSubscribe can reach it. On an exception the stack trace
     * is printed and the subscriber gets no onError.
     */
    static void emitCount(PlayFolder folder, Subscriber<? super Long> subscriber) {
        try {
            subscriber.onNext(PlayFolderDao.getInstance().countVideos(folder.getFolderPath()));
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportDevice() {
        // The Result is handled on the main thread by an empty method, and errors are dropped.
        getDefaultClient().getRetrofit()
                .create(PlayerApi.class)
                .reportDevice(PlayerApplication.getImei(), Build.MODEL)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Result result) {
                        handleResult(result);
                    }

                    public void handleResult(Result result) {
                    }
                });
    }
}
