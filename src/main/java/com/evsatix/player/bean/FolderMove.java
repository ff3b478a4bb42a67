/*
 * Event pairing a folder's integer id with its name and a refresh flag, all three fixed at
 * construction.
 */
package com.evsatix.player.bean;

/**
 * RxBus "folder_move_success": a folder was moved under another name.
 */
public class FolderMove {
    private int folderId;
    private String folderName;
    private boolean refresh;

    public FolderMove(int folderId, String folderName, boolean refresh) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.refresh = refresh;
    }
}
