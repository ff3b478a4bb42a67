/*
 * Builds a new PrivacyModel for each get() with the one injector given at construction. The
 * factory keeps no reference to what it returns, so lifetime and sharing are up to the caller.
 */
package com.evsatix.player.account.models.impl;

import com.evsatix.player.account.data.PrivacyModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() constructs a new PrivacyModel and then injects its members.
 */
public final class PrivacyModelFactory implements Factory<PrivacyModel> {
  private final MembersInjector<PrivacyModel> membersInjector;

  public PrivacyModelFactory(MembersInjector<PrivacyModel> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PrivacyModel get() {
    PrivacyModel instance = new PrivacyModel();
    // The object is returned only after this step, so callers always receive a fully injected
    // model.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PrivacyModel> create(MembersInjector<PrivacyModel> membersInjector) {
    return new PrivacyModelFactory(membersInjector);
  }
}
