/*
 * Creates SecurityModel objects one per get() call, never caching them. Members are injected
 * through the single injector held since construction, and create merely wraps the constructor.
 */
package com.evsatix.player.account.models.impl;

import com.evsatix.player.account.data.SecurityModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() constructs a new SecurityModel and then injects its members.
 */
public final class SecurityModelFactory implements Factory<SecurityModel> {
  private final MembersInjector<SecurityModel> membersInjector;

  public SecurityModelFactory(MembersInjector<SecurityModel> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SecurityModel get() {
    // Built with the no-argument constructor; anything injected becomes available only after the
    // next line.
    SecurityModel instance = new SecurityModel();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SecurityModel> create(MembersInjector<SecurityModel> membersInjector) {
    return new SecurityModelFactory(membersInjector);
  }
}
