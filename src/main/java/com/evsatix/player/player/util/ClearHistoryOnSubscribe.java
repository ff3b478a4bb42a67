/*
 * Singleton subscription hook that hands each subscriber to
 * PlayHistoryRepository.clearHistoryInto, which wipes the history database, emits 0L and
 * completes.
 */
package com.evsatix.player.player.util;

import rx.Observable;
import rx.Subscriber;

final class ClearHistoryOnSubscribe implements Observable.OnSubscribe {
    private static final ClearHistoryOnSubscribe instance = new ClearHistoryOnSubscribe();

    private ClearHistoryOnSubscribe() {

    }

    public static Observable.OnSubscribe getInstance() {
        return instance;
    }

    @Override
    public void call(Object subscriber) {
        PlayHistoryRepository.clearHistoryInto((Subscriber) subscriber);
    }
}
