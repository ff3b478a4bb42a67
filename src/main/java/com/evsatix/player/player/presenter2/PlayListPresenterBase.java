package com.evsatix.player.player.presenter2;

import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

/**
 * Selection in a folder list (FolderSelectPresenter).
 */
public interface PlayListPresenterBase extends BasePresenter {

    void applySelection(boolean isSelected, List<PlayFolder> folders);

    void clearSelection(List<PlayFolder> folders);

    void selectAll(List<PlayFolder> folders);

    void selectFolder(PlayFolder folder);
}
