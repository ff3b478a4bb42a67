/*
 * Injects an IInternaLoginActivity in two steps: the BaseActivity<InternaLoginPresenter> injector
 * fills the inherited members, then the presenter field is set to a CountryPresenter from the
 * provider. Both collaborators are held in final fields from the constructor onward.
 */
package com.evsatix.player.account.views.impl.activity;

import com.evsatix.player.account.presenter.InternaLoginPresenter;
import com.evsatix.player.account.presenter.CountryPresenter;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for IInternaLoginActivity. It fills the BaseActivity members, then
 * presenter.
 */
public final class InternaLoginActivityMembersInjector
        implements MembersInjector<IInternaLoginActivity> {
    private final MembersInjector<BaseActivity<InternaLoginPresenter>>
    baseMembersInjector;
    private final Provider<CountryPresenter> presenterProvider;

    public InternaLoginActivityMembersInjector(
            MembersInjector<BaseActivity<InternaLoginPresenter>> baseMembersInjector,
            Provider<CountryPresenter> presenterProvider) {
        // With assertions disabled these lines do nothing, and a null collaborator only surfaces
        // as an exception inside injectMembers.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(IInternaLoginActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base step must come first so the inherited members are in place before the subclass
        // field is assigned.
        baseMembersInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    /**
     * Static factory equivalent to the constructor, returning the injector under its
     * MembersInjector interface.
     */
    public static MembersInjector<IInternaLoginActivity> create(
            MembersInjector<BaseActivity<InternaLoginPresenter>> baseMembersInjector,
            Provider<CountryPresenter> presenterProvider) {
        return new InternaLoginActivityMembersInjector(baseMembersInjector, presenterProvider);
    }
}
