/*
 * Binds the share-data view type to its repository and adds no behaviour beyond BasePresenter.
 * Dagger creates it through the injected constructor, which passes the repository to the base
 * class.
 */
package com.evsatix.player.share.presenters;

import javax.inject.Inject;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.share.models.ShareDataModel;
import com.evsatix.player.share.models.impl.ShareDataRepository;
import com.evsatix.player.share.presenters.ShareDataContract;
import com.evsatix.player.share.views.ShareDataView;

public class ShareDataPresenter extends BasePresenter<ShareDataView, ShareDataModel> implements ShareDataContract {

    @Inject
    public ShareDataPresenter(ShareDataRepository musicRepository) {
        super(musicRepository);
    }
}
