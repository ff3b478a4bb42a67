/*
 * The contacts tab's display calls: the scanned contact items, plus separate show and hide calls
 * for a loading indicator, on top of BaseView and BaseShareView.
 */
package com.evsatix.player.share.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareContactItem;
import com.evsatix.player.share.views.impl.BaseShareView;

import java.util.List;

/**
 * Contacts tab of the send screen.
 */
public interface ContactView extends BaseView, BaseShareView {
    void showContacts(List<ShareContactItem> contactItems);

    void showLoading();

    void hideLoading();
}
