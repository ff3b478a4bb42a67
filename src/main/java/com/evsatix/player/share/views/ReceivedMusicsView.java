/*
 * A single display call that takes received music as stored share file entities.
 */
package com.evsatix.player.share.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;

import java.util.List;

/**
 * Received music.
 */
public interface ReceivedMusicsView extends BaseView {
    void showMusics(List<ShareFileEntity> musics);
}
