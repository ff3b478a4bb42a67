/*
 * Injects SharePrivatePasswordAcitivty: a delegate for BaseActivity<SharePrivatePasswordContract>
 * handles the inherited members, and the presenter field is then set from a Provider of
 * ShareSelectPresenter. create is the factory that callers use, and injectMembers accepts an
 * untyped object, casts it and runs injectFields.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.SharePrivatePasswordContract;
import com.evsatix.player.share.presenters.ShareSelectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the base activity members first, then sets presenter on
 * SharePrivatePasswordAcitivty from the provider.
 */
public final class SharePrivatePasswordActivityMembersInjector
        implements MembersInjector {
    private final MembersInjector<BaseActivity<SharePrivatePasswordContract>> baseInjector;
    private final Provider<ShareSelectPresenter> presenterProvider;

    public SharePrivatePasswordActivityMembersInjector(
            MembersInjector<BaseActivity<SharePrivatePasswordContract>> baseInjector,
            Provider<ShareSelectPresenter> presenterProvider) {
        // These asserts take effect only with assertions enabled; without them a null argument is
        // kept and fails on first use.
        assert (baseInjector != null);
        this.baseInjector = baseInjector;
        assert (presenterProvider != null);
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SharePrivatePasswordAcitivty> create(
            MembersInjector<BaseActivity<SharePrivatePasswordContract>> injector,
            Provider<ShareSelectPresenter> provider) {
        return new SharePrivatePasswordActivityMembersInjector(injector, provider);
    }

    public void injectFields(SharePrivatePasswordAcitivty acitivty) {
        if (acitivty == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        // The null activity has already been rejected above, so both the base pass and the
        // presenter assignment always receive a real instance, in that order.
        this.baseInjector.injectMembers(acitivty);
        acitivty.presenter = this.presenterProvider.get();
    }

    @Override
    public void injectMembers(Object object) {
        injectFields((SharePrivatePasswordAcitivty) object);
    }
}
