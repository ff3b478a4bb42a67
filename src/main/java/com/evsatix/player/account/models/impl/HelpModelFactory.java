/*
 * Provides HelpModel objects. The only state is the injector passed in, and each get() returns a
 * model that no other caller holds.
 */
package com.evsatix.player.account.models.impl;

import com.evsatix.player.account.data.HelpModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() constructs a new HelpModel and then injects its members.
 */
public final class HelpModelFactory implements Factory<HelpModel> {
  private final MembersInjector<HelpModel> membersInjector;

  public HelpModelFactory(MembersInjector<HelpModel> membersInjector) {
    // With assertions off, a null injector is stored anyway and fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public HelpModel get() {
    HelpModel instance = new HelpModel();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HelpModel> create(MembersInjector<HelpModel> membersInjector) {
    return new HelpModelFactory(membersInjector);
  }
}
