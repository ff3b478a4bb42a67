/*
 * Videos tab: the presenter hands it folder lists and wraps a load in showLoading and hideLoading.
 */
package com.evsatix.player.share.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.share.views.impl.BaseShareView;

import java.util.List;

/**
 * Videos tab of the send screen.
 */
public interface VideosView extends BaseView, BaseShareView {
    void showFolders(List<PlayFolder> folders);

    void showLoading();

    void hideLoading();
}
