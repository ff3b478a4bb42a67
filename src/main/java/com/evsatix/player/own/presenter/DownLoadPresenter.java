/*
 * Three void commands, each refreshing one part of the header; none takes arguments or returns a
 * value.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * The download manager header: task counts per tab, storage use and the current speed.
 */
public interface DownLoadPresenter extends BasePresenter {

    void loadDownloadCount();

    void showStorage();

    void showCurrentStorage();
}
