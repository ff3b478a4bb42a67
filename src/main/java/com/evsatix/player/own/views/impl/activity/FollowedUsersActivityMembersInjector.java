/*
 * Injects a followed-users activity in two steps: the supplied base injector first fills the
 * fields declared on BaseActivity, then this class stores a presenter taken from the provider in
 * the activity's presenterProvider field. The static create method only wraps the constructor.
 */
package com.evsatix.player.own.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.FollowedUsersPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowedUsersActivityMembersInjector
    implements MembersInjector<FollowedUsersActivity> {
  private final MembersInjector<BaseActivity<FollowedUsersPresenter>> baseMembersInjector;

  private final Provider<FollowedUsersPresenter> presenterProvider;

  public FollowedUsersActivityMembersInjector(
      MembersInjector<BaseActivity<FollowedUsersPresenter>> baseMembersInjector,
      Provider<FollowedUsersPresenter> presenterProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FollowedUsersActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before the subclass field, following the class hierarchy from
    // parent to child.
    baseMembersInjector.injectMembers(instance);
    // get() is called on every injection, so the field holds whatever presenter the provider
    // returns at that moment. Despite its name, the field receives a presenter, not a provider.
    instance.presenterProvider = presenterProvider.get();
  }

  public static MembersInjector<FollowedUsersActivity> create(
      MembersInjector<BaseActivity<FollowedUsersPresenter>> baseMembersInjector,
      Provider<FollowedUsersPresenter> presenterProvider) {
    return new FollowedUsersActivityMembersInjector(baseMembersInjector, presenterProvider);
  }
}
