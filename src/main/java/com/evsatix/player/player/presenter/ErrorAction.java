/*
 * RxJava error callback that casts what it receives to Throwable and passes it to
 * FolderManagePresenter.showError. unlockFolders supplies it as the error argument of subscribe,
 * after observeOn, so it runs on the main thread.
 */
package com.evsatix.player.player.presenter;

import rx.functions.Action1;

final class ErrorAction implements Action1 {
    private final FolderManagePresenter presenter;

    private ErrorAction(FolderManagePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(FolderManagePresenter presenter) {
        return new ErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.showError((Throwable) o);
    }
}
