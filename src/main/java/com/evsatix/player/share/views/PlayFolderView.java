/*
 * A single display call that takes received videos as play folders rather than as single files.
 */
package com.evsatix.player.share.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

/**
 * Received videos.
 */
public interface PlayFolderView extends BaseView {
    void showVideos(List<PlayFolder> videos);
}
