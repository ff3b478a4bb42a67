/*
 * Receives folder data to draw: setFolders hands over the whole PlayFolder list, and updateFolder
 * hands over one changed folder.
 */
package com.evsatix.player.player.views;

import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

/**
 * A selectable folder list, redrawn by FolderSelectPresenter.
 */
public interface PlayListView {

    void setFolders(List<PlayFolder> folders);

    void updateFolder(PlayFolder folder);
}
