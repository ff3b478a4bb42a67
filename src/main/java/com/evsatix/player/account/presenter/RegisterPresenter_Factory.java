/*
 * Builds RegisterPresenter instances for Dagger. get() takes a HelpModel from the provider, passes
 * it to the constructor and then runs the members injector on the result, so any field injection
 * follows construction. The static create() returns a factory wired from the two collaborators.
 */
package com.evsatix.player.account.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.account.data.HelpModel;

public final class RegisterPresenter_Factory
    implements Factory<RegisterPresenter> {
  private final MembersInjector<RegisterPresenter> membersInjector;
  private final Provider<HelpModel> provider;

  public RegisterPresenter_Factory(
      MembersInjector<RegisterPresenter> membersInjector,
      Provider<HelpModel> provider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public RegisterPresenter get() {
    RegisterPresenter instance = new RegisterPresenter(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RegisterPresenter> create(
      MembersInjector<RegisterPresenter> membersInjector,
      Provider<HelpModel> provider) {
    return new RegisterPresenter_Factory(membersInjector, provider);
  }
}
