package com.evsatix.player.player.presenter;

import rx.functions.Func1;

/**
 * Binds a presenter and a folder id so the saved flag of addFolder can be mapped to the reload of
 * the folder (loadFolder).
 */
final class ToggleMapper implements Func1 {
    private final FolderManagePresenter presenter;
    private final String folderId;

    private ToggleMapper(FolderManagePresenter presenter, String folderId) {
        this.presenter = presenter;
        this.folderId = folderId;
    }

    @Override
    public Object call(Object value) {
        // The incoming value is cast to Boolean, so any other type throws ClassCastException. A
        // null value reaches loadFolder as null.
        return this.presenter.loadFolder(this.folderId, (Boolean) value);
    }

    public static Func1 create(FolderManagePresenter presenter, String folderId){
        return new ToggleMapper(presenter, folderId);
    }
}
