/*
 * Wires a SharePrivateVideoActivity: the base injector for BaseActivity<PrivateVideoPresenterBase>
 * fills the inherited members, then presenter is assigned a PrivateVideoPresenter taken from the
 * provider. Construction goes through create, and injection starts at injectMembers, which casts
 * its Object argument to SharePrivateVideoActivity before calling injectFields.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.PrivateVideoPresenterBase;
import com.evsatix.player.share.presenters.PrivateVideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the base activity members first, then sets presenter from the provider.
 */
public final class SharePrivateVideoActivityMembersInjector implements MembersInjector
{
    private final MembersInjector<BaseActivity<PrivateVideoPresenterBase>> baseInjector;
    private final Provider<PrivateVideoPresenter> presenterProvider;

    public SharePrivateVideoActivityMembersInjector(MembersInjector<BaseActivity<PrivateVideoPresenterBase>> baseInjector, Provider<PrivateVideoPresenter> presenterProvider)
    {
        // Active only with -ea; otherwise a null argument is accepted and fails later, during
        // injection.
        assert (baseInjector != null);
        this.baseInjector = baseInjector;
        assert (presenterProvider != null);
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SharePrivateVideoActivity> create(MembersInjector<BaseActivity<PrivateVideoPresenterBase>> injector, Provider<PrivateVideoPresenter> provider)
    {
        return new SharePrivateVideoActivityMembersInjector(injector, provider);
    }

    public void injectFields(SharePrivateVideoActivity activity)
    {
        if (activity == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        this.baseInjector.injectMembers(activity);
        activity.presenter = this.presenterProvider.get();
    }

    @Override
    public void injectMembers(Object object)
    {
        // Any other type raises ClassCastException here, before the null check in injectFields; a
        // null argument passes the cast and is rejected there.
        injectFields((SharePrivateVideoActivity)object);
    }
}
