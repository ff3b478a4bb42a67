/*
 * Each get() yields a newly built ProfileModel. The injector passed to the constructor or to
 * create is the factory's only state and is never replaced.
 */
package com.evsatix.player.account.models.impl;

import com.evsatix.player.account.data.ProfileModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() constructs a new ProfileModel and then injects its members.
 */
public final class ProfileModelFactory implements Factory<ProfileModel> {
  private final MembersInjector<ProfileModel> membersInjector;

  public ProfileModelFactory(MembersInjector<ProfileModel> membersInjector) {
    // Checked only under enabled assertions; a null otherwise surfaces as an exception in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ProfileModel get() {
    ProfileModel instance = new ProfileModel();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ProfileModel> create(MembersInjector<ProfileModel> membersInjector) {
    return new ProfileModelFactory(membersInjector);
  }
}
