/*
 * Supplies a ShareFileActivityNew with its injected state in two stages: a delegate injector typed
 * for BaseActivity<SendFileContract> handles the inherited members, and the activity's presenter
 * field receives a SendFilePresenter2 from a Provider. Callers build the injector through create,
 * and injectMembers is the untyped entry point that casts its argument and forwards to
 * injectFields.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.SendFileContract;
import com.evsatix.player.share.presenters.SendFilePresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the base activity members first, then sets presenter from the provider.
 */
public final class ShareFileActivityNewMembersInjector
        implements MembersInjector {
    private final MembersInjector<BaseActivity<SendFileContract>> baseInjector;
    private final Provider<SendFilePresenter2> presenterProvider;

    public ShareFileActivityNewMembersInjector(
            MembersInjector<BaseActivity<SendFileContract>> baseInjector,
            Provider<SendFilePresenter2> presenterProvider) {
        // These asserts run only when the JVM has assertions enabled (-ea); otherwise a null
        // dependency is stored and only fails later, inside injectFields.
        assert (baseInjector != null);
        this.baseInjector = baseInjector;
        assert (presenterProvider != null);
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ShareFileActivityNew> create(
            MembersInjector<BaseActivity<SendFileContract>> injector,
            Provider<SendFilePresenter2> provider) {
        return new ShareFileActivityNewMembersInjector(injector, provider);
    }

    public void injectFields(ShareFileActivityNew activity) {
        if (activity == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        this.baseInjector.injectMembers(activity);
        activity.presenter = this.presenterProvider.get();
    }

    @Override
    public void injectMembers(Object object) {
        // Any argument that is not a ShareFileActivityNew fails here with ClassCastException; a
        // null passes the cast and is rejected in injectFields.
        injectFields((ShareFileActivityNew) object);
    }
}
