/*
 * A single void command; its results are passed on, not returned to the caller.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Loads every download task, finished or not.
 */
public interface DownLoadAllPresenter extends BasePresenter {

    void loadDownloaded();
}
