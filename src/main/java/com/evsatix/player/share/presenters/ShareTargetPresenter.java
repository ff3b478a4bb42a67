/*
 * Connects the share-help view to the share-target model through BasePresenter and adds no
 * behaviour of its own; the injected constructor only passes the model provider up.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.share.models.ShareTargetModel;
import com.evsatix.player.share.models.impl.ShareTargetModelProvider;
import com.evsatix.player.share.presenters.ShareHelpPresenter;
import com.evsatix.player.share.views.ShareHelpView;

import javax.inject.Inject;

public class ShareTargetPresenter extends BasePresenter<ShareHelpView,ShareTargetModel> implements ShareHelpPresenter{
    @Inject
    public ShareTargetPresenter(ShareTargetModelProvider modelProvider) {
        super(modelProvider);
    }
}
