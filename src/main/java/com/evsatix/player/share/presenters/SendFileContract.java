/*
 * Declares the single send call shared by the picker presenters, which pass the whole picked list
 * in one call.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.bean.IShareFile;

import java.util.List;

/**
 * Sends the count and size of the picked files to the linked receiver (type 0x11).
 */
public interface SendFileContract extends BasePresenter {
    void sendFiles(List<IShareFile> shareFiles);
}
