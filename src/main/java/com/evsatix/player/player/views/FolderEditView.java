/*
 * Declares what a folder editing screen must offer: reading and clearing its selected folder,
 * rendering all, recent or hidden folders and one folder's detail, and toggling a progress
 * indicator.
 */
package com.evsatix.player.player.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

public interface FolderEditView extends BaseView {
    PlayFolder getSelectedFolder();

    void clearSelection();

    void showFolderList(List<PlayFolder> playFolders);

    void showFolderDetail(PlayFolder playFolder);

    void showRecentFolders(List<PlayFolder> recentFolders);

    void showHiddenFolders(List<PlayFolder> hiddenFolders);

    void showProgress();

    void hideProgress();
}
