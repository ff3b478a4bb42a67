/*
 * OnSubscribe used by FolderSelectPresenter2.selectAll. On subscription emitSelected marks every
 * folder in the captured list as selected and editing, emits the list once and completes.
 */
package com.evsatix.player.player.presenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class SelectAllFoldersOnSubscribe implements Observable.OnSubscribe {
    private final List folders;

    private SelectAllFoldersOnSubscribe(List folders) {
        this.folders = folders;
    }

    public static Observable.OnSubscribe of(List folders) {
        return new SelectAllFoldersOnSubscribe(folders);
    }

    @Override
    public void call(Object subscriber) {
        FolderSelectPresenter2.emitSelected(folders, (Subscriber) subscriber);
    }
}
