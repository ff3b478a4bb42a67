/*
 * Builds ProfilePresenter2 instances for Dagger. get() constructs the presenter with a ThemeModel
 * from the provider and then lets the members injector fill injected fields, so construction
 * always comes first. create() is the static way to build this factory.
 */
package com.evsatix.player.account.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.account.data.ThemeModel;

public final class ProfilePresenter_Factory
    implements Factory<ProfilePresenter2> {
  private final MembersInjector<ProfilePresenter2> membersInjector;
  private final Provider<ThemeModel> provider;

  public ProfilePresenter_Factory(
      MembersInjector<ProfilePresenter2> membersInjector,
      Provider<ThemeModel> provider) {
    // These checks have effect only when assertions are enabled with -ea.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ProfilePresenter2 get() {
    ProfilePresenter2 instance = new ProfilePresenter2(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ProfilePresenter2> create(
      MembersInjector<ProfilePresenter2> membersInjector,
      Provider<ThemeModel> provider) {
    return new ProfilePresenter_Factory(membersInjector, provider);
  }
}
