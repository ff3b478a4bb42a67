/*
 * View contract for a screen listing share folders, with hooks to show and hide a loading state.
 */
package com.evsatix.player.share.views;

import com.evsatix.player.share.models.sharefilesscan.entity.ShareFolder;
import com.evsatix.player.share.views.impl.BaseShareView;

import java.util.List;

public interface ShareListView extends BaseShareView {

    void showFolders(List<ShareFolder> folders);

    void showLoading();

    void hideLoading();

}
