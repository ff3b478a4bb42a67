/*
 * Success callback for unlockFolders: each emitted value is cast to List and passed to
 * FolderManagePresenter.showUnlockedFolders, which shows the list and posts the unlock event.
 */
package com.evsatix.player.player.presenter;

import java.util.List;

import rx.functions.Action1;

final class FolderListAction implements Action1 {
    private final FolderManagePresenter presenter;

    private FolderListAction(FolderManagePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(FolderManagePresenter presenter) {
        return new FolderListAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.showUnlockedFolders((List) o);
    }
}
