package com.evsatix.player.player.presenter2;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * The 3D video list: pages (the first also from the cache) and the download count report.
 */
public interface VideoPresenter extends BasePresenter {

    void searchVideos(int page, Boolean isRefresh);

    /**
     * Reports a download of the video with this file id.
     */
    void fetchVideoList(String fileId);
}
