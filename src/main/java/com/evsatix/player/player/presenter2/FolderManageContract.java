package com.evsatix.player.player.presenter2;

import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

/**
 * One folder's video list: show (hidden or not), rename, add, move, delete and unlock.
 */
public interface FolderManageContract extends BasePresenter {

    void unlockFolders(String folderName, List<PlayFolder> folders);

    void moveFolders(String folderName, List<PlayFolder> folders);

    void moveFolder(PlayFolder folder, String folderName);

    void onFolderClicked(String folderName);

    void deleteFolders(String folderName, List<PlayFolder> folders);

    void addFolder(String currentFolderName, String folderName, int position, PlayFolder folder);

    void updateFolderLock(String folderName, boolean hidden);

    void unlockFolder(String folderName);
}
