/*
 * Dagger factory for BindModel that constructs a new instance on every get call and runs the
 * members injector on it before returning; nothing is cached.
 */
package com.evsatix.player.account.data;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BindModelFactory implements Factory<BindModel> {
  private final MembersInjector<BindModel> membersInjector;

  public BindModelFactory(MembersInjector<BindModel> membersInjector) {  
    // This null check runs only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public BindModel get() {
    return createInstance();
  }

  public BindModel createInstance() {
    BindModel instance = new BindModel();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BindModel> create(MembersInjector<BindModel> membersInjector) {    return new BindModelFactory(membersInjector);
  }
}
