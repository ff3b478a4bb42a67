/*
 * A single display call that takes received images as stored share file entities.
 */
package com.evsatix.player.share.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;

import java.util.List;

/**
 * Received images.
 */
public interface ReceivedImagesView extends BaseView {
    void showFiles(List<ShareFileEntity> files);
}
