/*
 * Fills a PlayerMainActivity's injected fields in a fixed order. The
 * BaseActivity<PlayerMainContract> injector runs first, then presenter is taken from the
 * PlayTimePresenter provider and folderManager from the PrivateFolderPresenter provider. create is
 * a static shortcut to the constructor with the same three arguments.
 */
package com.evsatix.player.player.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.PrivateFolderPresenter;
import com.evsatix.player.player.presenter2.PlayerMainContract;
import com.evsatix.player.player.presenter.PlayTimePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerMainActivityMembersInjector implements MembersInjector<PlayerMainActivity> {
    private final MembersInjector<BaseActivity<PlayerMainContract>> baseMembersInjector;

    private final Provider<PlayTimePresenter> presenterProvider;

    private final Provider<PrivateFolderPresenter> ownPresenterProvider;

    public PlayerMainActivityMembersInjector(
            MembersInjector<BaseActivity<PlayerMainContract>> baseMembersInjector,
            Provider<PlayTimePresenter> presenterProvider,
            Provider<PrivateFolderPresenter> ownPresenterProvider) {
        // The null checks here are Java asserts, active only with assertions enabled; without them
        // a null provider surfaces as a NullPointerException on the first injectMembers.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert ownPresenterProvider != null;
        this.ownPresenterProvider = ownPresenterProvider;
    }

    @Override
    public void injectMembers(PlayerMainActivity instance) {
        // A null activity is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseMembersInjector.injectMembers(instance);
        // Each call asks the providers again, so every injected activity receives whatever that
        // get call returns.
        instance.presenter = presenterProvider.get();
        instance.folderManager = ownPresenterProvider.get();
    }

    public static MembersInjector<PlayerMainActivity> create(
            MembersInjector<BaseActivity<PlayerMainContract>> baseMembersInjector,
            Provider<PlayTimePresenter> presenterProvider,
            Provider<PrivateFolderPresenter> ownPresenterProvider) {
        return new PlayerMainActivityMembersInjector(baseMembersInjector, presenterProvider, ownPresenterProvider);
    }

}
