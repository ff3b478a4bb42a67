/*
 * Creates a HomePresenter by calling its constructor with a HomeModel from the provider, then runs
 * the MembersInjector, which fills in the FollowRepository field. Each get() call returns a new
 * presenter.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.player.models.data.HomeModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> membersInjector;
  private final Provider<HomeModel> modelProvider;

  public HomePresenter_Factory(
      MembersInjector<HomePresenter> membersInjector,
      Provider<HomeModel> modelProvider) {
    // These checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public HomePresenter get() {
    return createPresenter();
  }

  public HomePresenter createPresenter() {
    HomePresenter instance = new HomePresenter(modelProvider.get());
    // Without this step resourceRepository would stay null, and followUser would fail.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> membersInjector,
      Provider<HomeModel> modelProvider) {
    return new HomePresenter_Factory(membersInjector, modelProvider);
  }
}
