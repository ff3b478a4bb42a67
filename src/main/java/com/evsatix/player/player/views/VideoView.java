/*
 * Receives pages of SearchVideoBean results and failure messages for the 3D video list.
 */
package com.evsatix.player.player.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.SearchVideoBean;

import java.util.List;

/**
 * The 3D video list screen.
 */
public interface VideoView extends BaseView {

    /**
     * isFirst marks the cached first page shown before the network answers.
     */
    void showVideos(List<SearchVideoBean> videos, Boolean isFirst);

    /**
     * Takes the message text of a failed load.
     */
    void showError(String message);
}
