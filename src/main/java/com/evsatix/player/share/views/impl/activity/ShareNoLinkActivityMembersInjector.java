/*
 * Supplies the dependencies of a ShareNoLinkActivity: the delegate base injector fills the members
 * declared for BaseActivity<IEmptyPresenter>, and the activity's presenter field then gets an
 * EmptyPresenter from its provider. Callers obtain an instance through create and call
 * injectMembers with the activity, which is cast and passed on to injectFields.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.account.presenter.IEmptyPresenter;
import com.evsatix.player.account.presenter.EmptyPresenter;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the base activity members first, then sets presenter from the provider.
 */
public final class ShareNoLinkActivityMembersInjector implements MembersInjector {
    private final MembersInjector<BaseActivity<IEmptyPresenter>> baseInjector;
    private final Provider<EmptyPresenter> presenterProvider;

    public ShareNoLinkActivityMembersInjector(MembersInjector<BaseActivity<IEmptyPresenter>> baseInjector,
                                              Provider<EmptyPresenter> presenterProvider) {
        // Checked only with java -ea; without it a null provider or injector would surface as a
        // NullPointerException inside injectFields.
        assert (baseInjector != null);
        this.baseInjector = baseInjector;
        assert (presenterProvider != null);
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ShareNoLinkActivity> create(MembersInjector<BaseActivity<IEmptyPresenter>>
                                                                 injector, Provider<EmptyPresenter> provider) {
        return new ShareNoLinkActivityMembersInjector(injector, provider);
    }

    public void injectFields(ShareNoLinkActivity activity) {
        if (activity == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        this.baseInjector.injectMembers(activity);
        // The presenter is assigned after the base pass, so if the provider throws here, the base
        // members are already set and presenter is not.
        activity.presenter = this.presenterProvider.get();
    }

    @Override
    public void injectMembers(Object object) {
        injectFields((ShareNoLinkActivity) object);
    }
}
