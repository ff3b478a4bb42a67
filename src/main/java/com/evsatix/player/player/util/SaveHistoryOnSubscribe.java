/*
 * Subscription hook that holds one history entity. Each subscription passes the entity and the
 * subscriber to PlayHistoryRepository.saveHistoryInto, which emits the database insert result and
 * completes. The entity is held by reference, so its state at subscription time is what gets
 * saved.
 */
package com.evsatix.player.player.util;

import com.evsatix.player.player.models.db.entity.PlayHistoryEntity;

import rx.Observable;
import rx.Subscriber;

final class SaveHistoryOnSubscribe implements Observable.OnSubscribe {
    private final PlayHistoryEntity entry;

    private SaveHistoryOnSubscribe(PlayHistoryEntity entry) {
        this.entry = entry;
    }

    public static Observable.OnSubscribe create(PlayHistoryEntity historyEntity) {
        return new SaveHistoryOnSubscribe(historyEntity);
    }

    private static Observable.OnSubscribe createDeferred(PlayHistoryEntity historyEntity) {
        return new SaveHistoryOnSubscribe(historyEntity);
    }

    @Override
    public void call(Object subscriber) {
        PlayHistoryRepository.saveHistoryInto(entry, (Subscriber) subscriber);
    }
}
