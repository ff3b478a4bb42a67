/*
 * Every get() returns a new ShareModel whose members the held injector has filled. No instance is
 * shared between calls.
 */
package com.evsatix.player.account.models.impl;

import com.evsatix.player.account.data.ShareModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() constructs a new ShareModel and then injects its members.
 */
public final class ShareModelFactory implements Factory<ShareModel> {
  private final MembersInjector<ShareModel> membersInjector;

  public ShareModelFactory(MembersInjector<ShareModel> membersInjector) {
    assert membersInjector != null;
    // The injector stays fixed for this factory's whole life.
    this.membersInjector = membersInjector;
  }

  @Override
  public ShareModel get() {
    ShareModel instance = new ShareModel();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ShareModel> create(MembersInjector<ShareModel> membersInjector) {
    return new ShareModelFactory(membersInjector);
  }
}
