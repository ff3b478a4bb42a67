/*
 * Callbacks for play folder lists: replace or append folders, show recent ones, add a folder or
 * update one at a position, toggle the empty view, show loading, refresh and return a folder name.
 */
package com.evsatix.player.own.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

public interface PlayFolderView extends BaseView {
   void showFolders(List<PlayFolder> folders);
   void appendFolders(List<PlayFolder> folders);
   void showRecentFolders(List<PlayFolder> folder);
   String getFolderName();
   void showEmptyView();
    void addFolder(PlayFolder playFolders);
    void updateFolder(int position, PlayFolder playFolder);
    void showLoading();

    void hideEmptyView();
    void refreshList();

}
