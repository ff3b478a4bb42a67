/*
 * Reads and writes the play history through HistoryDatabase on threads of the ThreadPools
 * executor. Each public entry point builds an Observable from one of the OnSubscribe hooks and
 * subscribes it on that executor. The hook then calls back into a package-private *Into method,
 * which does the database work and pushes the result into the subscriber. Loading delivers its
 * list on the Android main thread. Clear, delete and save are fire-and-forget and are subscribed
 * with no observer. recordPlay packs the player state into an entity and goes through the save
 * path.
 */
package com.evsatix.player.player.util;

import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.models.db.dao.HistoryDatabase;
import com.evsatix.player.player.models.db.entity.PlayHistoryEntity;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayHistoryRepository {
/**
 * Lazy: nothing is queried until someone subscribes. The query then runs on an executor thread,
 * and the list, which may be null, arrives on the main thread.
 */
public static Observable<List<PlayHistoryEntity>> loadHistory(){
        return Observable.create(LoadHistoryOnSubscribe.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()));
    }

    static void queryHistoryInto(Subscriber subscriber){
        // If queryAll throws, the exception is only printed, and the subscriber receives no
        // onNext, onCompleted or onError. A null list is still emitted as it is.
        try {
            List<PlayHistoryEntity> historys = HistoryDatabase.getInstance().queryAll();
            if(historys != null){
                for(int i=0; i < historys.size(); i++){
                }
            }
            subscriber.onNext(historys);
            subscriber.onCompleted();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void subscribeHistory(){
        // The extra subscribeOn does not move the query. In RxJava the subscribeOn nearest the
        // source wins, so the executor set in loadHistory still runs it.
        loadHistory().subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PlayHistoryEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<PlayHistoryEntity> h) {
                onLoaded(h);
            }

            public void onLoaded(List<PlayHistoryEntity> histories) {

            }
        });
    }

    public static void clearHistory(){
        // Both scheduling steps use the executor, so the clear and its signal stay off the calling
        // thread. The caller gets nothing back.
        Observable.create(ClearHistoryOnSubscribe.getInstance())
                .observeOn(Schedulers.from(ThreadPools.getExecutor()))
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor())).subscribe();
    }

    static void clearHistoryInto(Subscriber subscriber){
        try {
            HistoryDatabase.getInstance().clear();
            // 0L is a fixed value and is not the number of removed rows.
            subscriber.onNext(0L);
            subscriber.onCompleted();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static Observable<Long> deleteHistoryObservable(String key){
        return Observable.create(DeleteHistoryOnSubscribe.create(key))
                .observeOn(Schedulers.from(ThreadPools.getExecutor()));
    }

    static void deleteHistoryInto(String key, Subscriber subscriber){
        try {
            subscriber.onNext(HistoryDatabase.getInstance().delete(key));
            subscriber.onCompleted();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void deleteHistory(String key){
        // Returns at once. The delete runs on an executor thread, and the value it emits is
        // discarded.
        deleteHistoryObservable(key).subscribeOn(Schedulers.from(ThreadPools.getExecutor())).subscribe();
    }

    private static Observable<Long> saveHistoryObservable(PlayHistoryEntity historyEntity) {
        return Observable.create(SaveHistoryOnSubscribe.create(historyEntity))
                .observeOn(Schedulers.from(ThreadPools.getExecutor()));
    }

    static void saveHistoryInto(PlayHistoryEntity historyEntity, Subscriber subscriber) {
        try {
            subscriber.onNext(HistoryDatabase.getInstance().insert(historyEntity));
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveHistory(PlayHistoryEntity historyEntity) {
        // Returns at once and the insert runs later on an executor thread. Changes made to the
        // entity before then are saved as well.
        saveHistoryObservable(historyEntity)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .subscribe();
    }

    /**
     * Does nothing when url (the key: a file path or the played uri) is null. Otherwise it copies
     * every argument into a new entity and saves it asynchronously, replacing the row of that url.
     */
    public static void recordPlay(String url, Long duration, Long position,
                                  int descType, int displayMode, int type, Long time,
                                  String name, String coverUrl, String fileId,
                                  String searchJson, int dimension, String subtitleJson,
                                  int subtitleIndex, int subtitleState) {
        if(url != null){
            PlayHistoryEntity historyEntity = new PlayHistoryEntity();
            historyEntity.url = url;
            historyEntity.duration = duration;
            historyEntity.position = position;
            historyEntity.descType = descType;
            historyEntity.displayMode = displayMode;
            historyEntity.type = type;
            historyEntity.time = time;
            historyEntity.name = name;
            historyEntity.coverUrl = coverUrl;
            historyEntity.fileId = fileId;
            historyEntity.searchJson = searchJson;
            historyEntity.dimension = dimension;
            historyEntity.subtitleJson = subtitleJson;
            historyEntity.subtitleIndex = subtitleIndex;
            historyEntity.subtitleState = subtitleState;
            // Each call builds a fresh entity, so a later call with new values cannot alter one
            // that is already queued.
            saveHistory(historyEntity);
        }
    }
}
