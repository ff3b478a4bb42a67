/*
 * An Rx OnSubscribe that, on each subscription, hands its folder and the subscriber to
 * PlayFolderRepository.emitCount. Every subscriber therefore runs its own count query, on the
 * thread that subscribes.
 */
package com.evsatix.player.player.models.data;

import com.evsatix.player.player.models.db.entity.PlayFolder;

import rx.Observable;
import rx.Subscriber;

final class FolderCountOnSubscribe implements Observable.OnSubscribe<Long> {
    private final PlayFolder folder;

    private FolderCountOnSubscribe(PlayFolder folder) {
        this.folder = folder;
    }
    
    public static Observable.OnSubscribe<Long> of(PlayFolder folder) {
        return new FolderCountOnSubscribe(folder);
    }

    @Override
    public void call(Subscriber<? super Long> subscriber) {
        PlayFolderRepository.emitCount(this.folder, subscriber);
    }
}
