package com.evsatix.player.player.presenter2;

import android.content.Context;

import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

/**
 * The local video library (the play list of folders).
 */
public interface PlayListPresenter extends BasePresenter {

    /**
     * Scans the device's videos and shows their folders.
     */
    void scanFolders(Context context);

    /**
     * Moves the folders into the private space.
     */
    void saveFolders(List<PlayFolder> folders);

    /**
     * Creates a folder of this name, unless one exists.
     */
    void queryFolders(String name);

    void deleteFolders(List<PlayFolder> folders);

    void renameFolder(String newName, int index, PlayFolder folder);

    void release();
}
