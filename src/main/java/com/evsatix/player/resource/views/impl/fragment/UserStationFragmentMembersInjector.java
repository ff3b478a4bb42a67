/*
 * Fills the injected members of UserStationFragment. The base-fragment injector runs first, and
 * then userSpacePresenter gets the provider's value. The static create only calls the constructor.
 */
package com.evsatix.player.resource.views.impl.fragment;

import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.resource.presenter.UserSpacePresenterApi;
import com.evsatix.player.resource.presenter.UserSpacePresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into {@link UserStationFragment}.
 */
public final class UserStationFragmentMembersInjector implements
    MembersInjector<UserStationFragment> {
  /**
   * Handles the fields declared in the base fragment and always runs before the presenter
   * assignment.
   */
  private final MembersInjector<BaseFragment<UserSpacePresenterApi>> baseMembersInjector;
  private final Provider<UserSpacePresenterImpl> presenterProvider;

  public UserStationFragmentMembersInjector(
      MembersInjector<BaseFragment<UserSpacePresenterApi>> baseMembersInjector,
      Provider<UserSpacePresenterImpl> presenterProvider) {
    // Checked only with assertions enabled; otherwise a null argument shows up at the first
    // injection.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UserStationFragment instance) {
    // A null fragment is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    // A fresh provider call on each injection; whether instances are shared depends on the
    // provider's scope.
    instance.userSpacePresenter = presenterProvider.get();
  }

  public static MembersInjector<UserStationFragment> create(
      MembersInjector<BaseFragment<UserSpacePresenterApi>> baseMembersInjector,
      Provider<UserSpacePresenterImpl> presenterProvider) {
    return new UserStationFragmentMembersInjector(baseMembersInjector, presenterProvider);
  }
}
