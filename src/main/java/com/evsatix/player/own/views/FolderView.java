/*
 * showFolders receives the list to display; onFolderSelected is called with the single folder that
 * was picked.
 */
package com.evsatix.player.own.views;

import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

import com.evsatix.player.base.view.BaseView;

/**
 * A list of play folders to pick from.
 */
public interface FolderView extends BaseView {

    void showFolders(List<PlayFolder> folders);

    void onFolderSelected(PlayFolder folder);
}
