/*
 * Adds folder listing to the send contract, so one presenter can both browse and send.
 */
package com.evsatix.player.share.presenters;

/**
 * Private-space picker: lists the private folder parentId and sends the picked files.
 */
public interface PrivateVideoPresenterBase extends SendFileContract {
    void loadFolders(String parentId, boolean reload);
}
