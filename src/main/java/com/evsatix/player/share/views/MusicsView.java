/*
 * The music tab's display calls: the scanned music items, plus separate show and hide calls for a
 * loading indicator, on top of BaseView and BaseShareView.
 */
package com.evsatix.player.share.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareMusicItem;
import com.evsatix.player.share.views.impl.BaseShareView;

import java.util.List;

/**
 * Music tab of the send screen.
 */
public interface MusicsView extends BaseView, BaseShareView {
    void showMusics(List<ShareMusicItem> musics);

    void showLoading();

    void hideLoading();
}
