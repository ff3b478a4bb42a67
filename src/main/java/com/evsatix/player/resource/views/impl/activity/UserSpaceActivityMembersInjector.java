/*
 * Dagger members injector for UserSpaceActivity. It delegates to the BaseActivity injector for
 * inherited fields, then assigns the activity's presenter field from a provider of
 * UserSpacePresenterImpl. The create factory builds it, and injectMembers must be given a non-null
 * activity.
 */
package com.evsatix.player.resource.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.resource.presenter.UserSpacePresenterApi;
import com.evsatix.player.resource.presenter.UserSpacePresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserSpaceActivityMembersInjector implements MembersInjector<UserSpaceActivity> {
    private final MembersInjector<BaseActivity<UserSpacePresenterApi>> baseMembersInjector;
    private final Provider<UserSpacePresenterImpl> presenterProvider;

    public UserSpaceActivityMembersInjector(
            MembersInjector<BaseActivity<UserSpacePresenterApi>> baseMembersInjector,
            Provider<UserSpacePresenterImpl> presenterProvider) {
        // These asserts are skipped unless assertions are enabled, so null providers are not
        // reliably caught here.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(UserSpaceActivity instance) {
        // A null activity is refused up front with a descriptive NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base injector goes first so inherited members are set before the subclass field.
        baseMembersInjector.injectMembers(instance);
        // A provider of the concrete UserSpacePresenterImpl fills this field, and each call asks
        // the provider again.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<UserSpaceActivity> create(
            MembersInjector<BaseActivity<UserSpacePresenterApi>> baseMembersInjector,
            Provider<UserSpacePresenterImpl> presenterProvider) {
        // Convenience factory equal to calling the constructor directly.
        return new UserSpaceActivityMembersInjector(baseMembersInjector, presenterProvider);
    }
}
