/*
 * Four selection commands over PlayFolder rows. setFoldersSelected takes the state as a flag,
 * while the other three fix the state by their name or act on a single folder.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Selects and deselects play folders.
 */
public interface FolderSelectionPresenter extends BasePresenter {

    void setFoldersSelected(boolean selected, List<PlayFolder> folders);

    void selectFolder(PlayFolder playFolder);

    void selectAllFolders(List<PlayFolder> folders);

    void deselectFolders(List<PlayFolder> folders);
}
