/*
 * flatMap step of unlockFolders. Each Boolean from the repository's unlock goes to
 * FolderManagePresenter.fetchFolder together with the folder name captured at construction, and
 * the Observable that fetchFolder returns takes its place in the stream.
 */
package com.evsatix.player.player.presenter;

import rx.functions.Func1;

final class FolderLookupFunc implements Func1 {
    private final FolderManagePresenter presenter;
    private final String folderName;

    private FolderLookupFunc(FolderManagePresenter presenter, String folderName) {
        this.presenter = presenter;
        this.folderName = folderName;
    }

    public static Func1 of(FolderManagePresenter presenter, String folderName) {
        return new FolderLookupFunc(presenter, folderName);
    }

    @Override
    public Object call(Object value) {
        return presenter.fetchFolder(folderName, (Boolean) value);
    }
}
