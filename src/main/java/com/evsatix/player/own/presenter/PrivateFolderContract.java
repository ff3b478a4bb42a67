/*
 * Groups the private-space commands. All are void, and the list-taking ones act on a batch of
 * PlayFolder rows chosen on screen.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * The folders and videos of the private space. A folder id of null means the top level.
 */
public interface PrivateFolderContract extends BasePresenter {

    /**
     * Shows the private content under privateCode.
     */
    void setLocked(String privateCode, boolean delete);

    void refreshPlayTime(PlayFolder folder);

    /**
     * The old private code comes along with the rows to move out of the private space.
     */
    void unlockFolders(String oledPrivateCode, List<PlayFolder> folders);

    /**
     * Makes a private folder named encryptPass in folder (the top level for null).
     */
    void tryUnlock(PlayFolder folder, String encryptPass);

    void clearFolders();

    void deleteFolders(String privateCode, List<PlayFolder> folders);

    /**
     * index is the row's position and is passed alongside the folder and its new name.
     */
    void renameFolder(String folderName, int index, PlayFolder folder);
}
