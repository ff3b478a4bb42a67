/*
 * Builds PhoneVerifyPresenter instances for Dagger. get() takes a FaqModel from the provider,
 * constructs the presenter with it and then runs the members injector on the new instance, so
 * injected fields are filled only after construction. The static create() wires a factory from
 * those two collaborators.
 */
package com.evsatix.player.account.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.account.data.FaqModel;

public final class PhoneVerifyPresenter_Factory
    implements Factory<PhoneVerifyPresenter> {
  private final MembersInjector<PhoneVerifyPresenter> membersInjector;
  private final Provider<FaqModel> provider;

  public PhoneVerifyPresenter_Factory(
      MembersInjector<PhoneVerifyPresenter> membersInjector,
      Provider<FaqModel> provider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public PhoneVerifyPresenter get() {
    PhoneVerifyPresenter instance = new PhoneVerifyPresenter(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PhoneVerifyPresenter> create(
      MembersInjector<PhoneVerifyPresenter> membersInjector,
      Provider<FaqModel> provider) {
    return new PhoneVerifyPresenter_Factory(membersInjector, provider);
  }
}
