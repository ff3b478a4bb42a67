/*
 * Splits the injection of one MainActivity: the supertype injector covers the fields declared in
 * BaseActivity, and this class sets only the field that MainActivity adds. The provider is asked
 * on every injectMembers call, so whether activities share one presenter depends on the provider's
 * scope.
 */
package com.evsatix.player;

import com.evsatix.player.account.presenter.DownloadPresenter;
import com.evsatix.player.account.presenter.MainPresenter;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a MainActivity: base-class members first, then its presenter field from the provider.
 */
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {

    private final MembersInjector<BaseActivity<MainPresenter>> supertypeInjector;
    private final Provider<DownloadPresenter> presenterProvider;

    public MainActivityMembersInjector(
            MembersInjector<BaseActivity<MainPresenter>> supertypeInjector,
            Provider<DownloadPresenter> presenterProvider) {
        // These asserts check anything only when the VM runs with assertions enabled; otherwise a
        // null is stored and fails later, inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null instance fails here with a message, before either injector or the provider is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<MainActivity> create(
            MembersInjector<BaseActivity<MainPresenter>> supertypeInjector,
            Provider<DownloadPresenter> presenterProvider) {
        return new MainActivityMembersInjector(supertypeInjector, presenterProvider);
    }
}
