/*
 * Adds no behaviour of its own: the Dagger-injected constructor hands the SettingsModel to
 * BasePresenter, which is paired with a SettingsView by the generic arguments.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.contract.SettingsContract;
import com.evsatix.player.account.presenter.ContactPresenterApi;
import com.evsatix.player.account.data.SettingsModel;
import com.evsatix.player.account.views.SettingsView;
import com.evsatix.player.base.presenter.impl.BasePresenter;

import javax.inject.Inject;

public class ContactPresenter extends BasePresenter<SettingsView, SettingsContract> implements ContactPresenterApi {
    @Inject
    public ContactPresenter(SettingsModel model) {
        super(model);
    }
}
