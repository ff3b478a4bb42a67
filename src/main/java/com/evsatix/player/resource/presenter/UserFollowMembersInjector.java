/*
 * Fills the injected members of UserFollowPresenterImpl. injectMembers rejects null, runs the
 * BasePresenter injector for inherited members, and then sets userModel from the FollowRepository
 * provider.
 */
package com.evsatix.player.resource.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.resource.model.HotUserModel;
import com.evsatix.player.resource.model.FollowRepository;
import com.evsatix.player.resource.views.UserResourceView;

public final class UserFollowMembersInjector implements MembersInjector<UserFollowPresenterImpl> {
  /**
   * Typed to BasePresenter with HotUserModel to match the superclass, so it covers only inherited
   * members; the subclass's userModel is set afterwards.
   */
  private final MembersInjector<BasePresenter<UserResourceView, HotUserModel>> baseMembersInjector;

  private final Provider<FollowRepository> modelProvider;

  public UserFollowMembersInjector(
      MembersInjector<BasePresenter<UserResourceView, HotUserModel>> baseMembersInjector,
       Provider<FollowRepository> modelProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(UserFollowPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    // One provider call per injected presenter, so sharing depends on the provider's scope.
    instance.userModel = modelProvider.get();
  }

  public static MembersInjector<UserFollowPresenterImpl> create(
      MembersInjector<BasePresenter<UserResourceView, HotUserModel>> baseMembersInjector,
      Provider<FollowRepository> modelProvider) {
    return new UserFollowMembersInjector(baseMembersInjector, modelProvider);
  }
}
