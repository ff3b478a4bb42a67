/*
 * Declares the screen callbacks for managing folders: confirming finished move, rename and delete
 * actions, showing all, selected or single folders and a folder's menu, replacing one entry by
 * index, and revealing each action control.
 */
package com.evsatix.player.player.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

public interface FolderManageView extends BaseView {
    void showMoveDone();

    void showRenameDone();

    void showDeleteDone();

    void refreshList();

    void showAllFolders(List<PlayFolder> folders);

    void showFolderMenu(PlayFolder folder);

    void updateFolderAt(int index, PlayFolder folder);
    void showSelectedFolders(List<PlayFolder> selectedFolders);

    void hideMenu();
    void showRename();
    void showDelete();
    void showMove();
    void showSelectAll();
}
