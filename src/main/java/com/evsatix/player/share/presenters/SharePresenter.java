/*
 * Links the share view type to the share repository and adds nothing beyond BasePresenter. Dagger
 * constructs it through the injected constructor, which passes the repository up to the base
 * class.
 */
package com.evsatix.player.share.presenters;

import javax.inject.Inject;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.share.models.ShareModel;
import com.evsatix.player.share.models.impl.ShareRepository;
import com.evsatix.player.share.presenters.ShareContract;
import com.evsatix.player.share.views.ShareView;

public class SharePresenter extends BasePresenter<ShareView, ShareModel> implements ShareContract {

    @Inject
    public SharePresenter(ShareRepository shareRepository) {
        super(shareRepository);
    }
}
