/*
 * OnSubscribe used by FolderSelectPresenter2.setFoldersSelected. It captures a folder list and a
 * flag, and on subscription emitSelection sets each folder's editing state to that flag, emits the
 * list once and completes, leaving each folder's selected state unchanged.
 */
package com.evsatix.player.player.presenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class SetFoldersSelectedOnSubscribe implements Observable.OnSubscribe {
    private final List folders;
    private final boolean selected;

    private SetFoldersSelectedOnSubscribe(List folders, boolean selected) {
        this.folders = folders;
        this.selected = selected;
    }

    public static Observable.OnSubscribe of(List folders, boolean selected) {
        return new SetFoldersSelectedOnSubscribe(folders, selected);
    }

    @Override
    public void call(Object subscriber) {
        FolderSelectPresenter2.emitSelection(folders, selected, (Subscriber) subscriber);
    }
}
