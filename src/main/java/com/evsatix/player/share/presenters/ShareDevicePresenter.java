/*
 * Presenter that ties the words view to the share device model. It declares no members of its own,
 * so all behavior comes from BasePresenter, and Dagger supplies a ShareDeviceModelImpl.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.share.models.ShareDeviceModel;
import com.evsatix.player.share.models.impl.ShareDeviceModelImpl;
import com.evsatix.player.share.presenters.WordsPresenter;
import com.evsatix.player.share.views.WordsView;

import javax.inject.Inject;

public class ShareDevicePresenter extends BasePresenter<WordsView,ShareDeviceModel> implements WordsPresenter{
    @Inject
    public ShareDevicePresenter(ShareDeviceModelImpl model) {
        super(model);
    }
}
