/*
 * Singleton subscription hook: every subscriber is handed to
 * PlayHistoryRepository.queryHistoryInto, which emits the whole history list once and then
 * completes.
 */
package com.evsatix.player.player.util;

import rx.Observable;
import rx.Subscriber;

final class LoadHistoryOnSubscribe implements Observable.OnSubscribe{
    private static final LoadHistoryOnSubscribe instance = new LoadHistoryOnSubscribe();

    private LoadHistoryOnSubscribe(){

    }

    public static Observable.OnSubscribe getInstance(){
        return instance;
    }

    @Override
    public void call(Object subscriber) {
        PlayHistoryRepository.queryHistoryInto((Subscriber) subscriber);
    }
}
