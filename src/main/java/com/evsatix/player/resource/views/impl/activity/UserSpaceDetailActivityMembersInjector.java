/*
 * Dagger members injector for UserSpaceDetailActivity. It first lets the BaseActivity injector
 * populate inherited fields, then stores a UserSpacePresenter from its provider into the
 * activity's userSpacePresenter field. The create factory constructs it, and injectMembers rejects
 * a null instance.
 */
package com.evsatix.player.resource.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.resource.presenter.UserSpaceContract;
import com.evsatix.player.resource.presenter.UserSpacePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserSpaceDetailActivityMembersInjector implements MembersInjector<UserSpaceDetailActivity> {
    private final MembersInjector<BaseActivity<UserSpaceContract>> baseMembersInjector;

    private final Provider<UserSpacePresenter> presenterProvider;

    public UserSpaceDetailActivityMembersInjector(
            MembersInjector<BaseActivity<UserSpaceContract>> baseMembersInjector,
            Provider<UserSpacePresenter> presenterProvider) {
        // These checks only fire with assertions enabled; without them a null is kept and surfaces
        // at injectMembers.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(UserSpaceDetailActivity instance) {
        // Fails fast with a clear message rather than passing null to the base injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited members are injected before the detail activity's own field.
        baseMembersInjector.injectMembers(instance);
        // The target field here is userSpacePresenter, not presenter, and it is refilled from the
        // provider on every injection.
        instance.userSpacePresenter = presenterProvider.get();
    }

    public static MembersInjector<UserSpaceDetailActivity> create(
            MembersInjector<BaseActivity<UserSpaceContract>> baseMembersInjector,
            Provider<UserSpacePresenter> presenterProvider) {
        // Static entry point that forwards both arguments to the constructor.
        return new UserSpaceDetailActivityMembersInjector(baseMembersInjector, presenterProvider);
    }
}
