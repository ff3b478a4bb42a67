/*
 * Fills a WelcomeActivity's injected fields. injectMembers rejects a null instance, runs the
 * BaseActivity<PlayerContract> injector, then sets presenter from the SplashScreenPresenter
 * provider. create builds the same injector as the constructor.
 */
package com.evsatix.player.player.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.player.presenter2.PlayerContract;
import com.evsatix.player.player.presenter.SplashScreenPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivityMembersInjector implements MembersInjector<WelcomeActivity> {
    private final MembersInjector<BaseActivity<PlayerContract>> baseMembersInjector;

    private final Provider<SplashScreenPresenter> presenterProvider;

    public WelcomeActivityMembersInjector(
            MembersInjector<BaseActivity<PlayerContract>> baseMembersInjector,
            Provider<SplashScreenPresenter> presenterProvider) {
        // These asserts check the dependencies only with assertions enabled; otherwise a null is
        // stored and fails on the first injectMembers.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(WelcomeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseMembersInjector.injectMembers(instance);
        // presenter is set after the base fields; WelcomeActivity.injectDependencies copies this
        // field into basePresenter right after its inject call.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<WelcomeActivity> create(
            MembersInjector<BaseActivity<PlayerContract>> baseMembersInjector,
            Provider<SplashScreenPresenter> presenterProvider) {
        return new WelcomeActivityMembersInjector(baseMembersInjector, presenterProvider);
    }

}
