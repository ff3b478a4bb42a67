/*
 * The injector is fixed in the constructor, and get() never remembers what it built, so callers
 * that want one shared FaqModel must keep it themselves.
 */
package com.evsatix.player.account.models.impl;

import com.evsatix.player.account.data.FaqModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() constructs a new FaqModel and then injects its members.
 */
public final class FaqModelFactory implements Factory<FaqModel> {
  private final MembersInjector<FaqModel> membersInjector;

  public FaqModelFactory(MembersInjector<FaqModel> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FaqModel get() {
    FaqModel instance = new FaqModel();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FaqModel> create(MembersInjector<FaqModel> membersInjector) {
    return new FaqModelFactory(membersInjector);
  }
}
