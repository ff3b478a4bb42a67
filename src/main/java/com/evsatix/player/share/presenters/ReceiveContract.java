/*
 * Declares the receiver wait screen's requests: a yes or no answer to the pending sum request, and
 * a task-list load for the sender named by pid.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Receiver's wait screen: the answer to the sender's "N files (size)" request and the list of
 * the link's receive tasks.
 */
public interface ReceiveContract extends BasePresenter {
    void acceptSumRequest();

    void rejectSumRequest();

    void loadFiles(String pid);
}
