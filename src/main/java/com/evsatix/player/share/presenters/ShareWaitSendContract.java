/*
 * Declares the sender wait screen's two calls: a keyed filter over stored send tasks, and the
 * file-list send. Neither returns a value.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Sender's wait screen: sends the file list (type 2) of the files the receiver accepted, and
 * filters the stored send tasks.
 */
public interface ShareWaitSendContract extends BasePresenter {
    void filterFiles(String key);

    void sendFileRequest();
}
