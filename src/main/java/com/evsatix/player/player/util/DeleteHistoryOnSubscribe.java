/*
 * Subscription hook that carries one history key. Each subscription passes that key and the
 * subscriber to PlayHistoryRepository.deleteHistoryInto, which emits the database delete result
 * and completes. A new instance is built for every key.
 */
package com.evsatix.player.player.util;

import rx.Observable;
import rx.Subscriber;

final class DeleteHistoryOnSubscribe implements Observable.OnSubscribe {
    private final String key;

    private DeleteHistoryOnSubscribe(String key) {
        this.key = key;
    }

    public static Observable.OnSubscribe create(String key) {
        return new DeleteHistoryOnSubscribe(key);
    }

    private static Observable.OnSubscribe createDeferred(String key) {
        return new DeleteHistoryOnSubscribe(key);
    }

    @Override
    public void call(Object subscriber) {
        PlayHistoryRepository.deleteHistoryInto(this.key, (Subscriber) subscriber);
    }
}
