/*
 * Turns a captured folder list into an RxJava OnSubscribe. On subscription it hands the list and
 * subscriber to FolderSelectPresenter2.emitDeselected, which clears the editing and selected flags
 * on each folder, emits the list and completes.
 */
package com.evsatix.player.player.presenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class ClearFoldersSelectionOnSubscribe implements Observable.OnSubscribe {
    private final List folders;

    private ClearFoldersSelectionOnSubscribe(List folders) {
        this.folders = folders;
    }

    public static Observable.OnSubscribe of(List folders) {
        return new ClearFoldersSelectionOnSubscribe(folders);
    }

    @Override
    public void call(Object subscriber) {
        FolderSelectPresenter2.emitDeselected(folders, (Subscriber) subscriber);
    }
}
