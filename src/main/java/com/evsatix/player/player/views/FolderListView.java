/*
 * Declares the three display states of a folder list screen: loading, empty, and a filled list of
 * folders.
 */
package com.evsatix.player.player.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

public interface FolderListView extends BaseView {

    void showLoadingIndicator();
    void showEmptyState();
    void showFolders(List<PlayFolder> playFolders);

}
