package com.evsatix.player.player.presenter2;

import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

/**
 * The move screen: lists the target folders, creates one, and moves folders or videos into a
 * folder, into the private space, or out of a folder's detail list.
 */
public interface MoveFolderPresenter extends BasePresenter {

    void loadFolders(int type);

    void createFolder(int type, String name);

    void moveFolder(int folderId, String scopeName, int type, PlayFolder folder, List<PlayFolder> folders);

    void moveFolderToScope(int folderId, String scopeName, PlayFolder folder, List<PlayFolder> folders);

    void moveFoldersOutOfDetail(int scopeId, String scopeName, List<PlayFolder> folders);
}
