/*
 * Builds CountryPresenter instances for Dagger. get() asks the provider for an UpgradeModel,
 * passes it to the constructor and then lets the members injector fill any injected fields, so
 * field injection always comes after construction. create() is the static entry point that wires a
 * factory from the two collaborators.
 */
package com.evsatix.player.account.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.account.data.UpgradeModel;

public final class CountryPresenter_Factory implements Factory<CountryPresenter> {
  private final MembersInjector<CountryPresenter> membersInjector;
  private final Provider<UpgradeModel> provider;

  public CountryPresenter_Factory(
      MembersInjector<CountryPresenter> membersInjector, Provider<UpgradeModel> provider) {
    // Java asserts run only when enabled with -ea, so these null checks may not run at all.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public CountryPresenter get() {
    CountryPresenter instance = new CountryPresenter(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CountryPresenter> create(
      MembersInjector<CountryPresenter> membersInjector, Provider<UpgradeModel> provider) {
    return new CountryPresenter_Factory(membersInjector, provider);
  }
}
