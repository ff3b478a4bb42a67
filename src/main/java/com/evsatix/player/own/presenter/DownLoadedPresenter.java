/*
 * A single void loadList command; its results go out by other means.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Loads the finished downloads.
 */
public interface DownLoadedPresenter extends BasePresenter {

    void loadList();
}
