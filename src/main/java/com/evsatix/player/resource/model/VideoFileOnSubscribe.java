/*
 * A stateless OnSubscribe shared as one INSTANCE. Every subscription is handed to
 * VideoFileModelImpl.emitVideoFiles, which emits the list and then completes.
 */
package com.evsatix.player.resource.model;

import rx.Observable;
import rx.Subscriber;

final class VideoFileOnSubscribe implements Observable.OnSubscribe {

    private static final VideoFileOnSubscribe INSTANCE = new VideoFileOnSubscribe();

    private VideoFileOnSubscribe(){
    }

    public static Observable.OnSubscribe getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object subscriber) {
        VideoFileModelImpl.emitVideoFiles((Subscriber) subscriber);
    }
}
