package com.evsatix.player.player.presenter2;

import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

/**
 * Selection in a folder list (FolderSelectPresenter2).
 */
public interface FolderSelectContract extends BasePresenter {

    void setFoldersSelected(boolean selected, List<PlayFolder> folders);

    void deselectFolders(List<PlayFolder> folders);

    void selectAll(List<PlayFolder> folders);

    void selectFolder(PlayFolder folder);
}
