/*
 * Adds folder display to SendFileView's send answers, so the private picker can both browse and
 * report a send.
 */
package com.evsatix.player.share.views;

import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

/**
 * Picker of the private space's folders and videos.
 */
public interface PrivateVideoView extends SendFileView {
    void showFolders(List<PlayFolder> playFolders);
}
