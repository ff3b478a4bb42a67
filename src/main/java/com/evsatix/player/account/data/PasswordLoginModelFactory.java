/*
 * Dagger factory for PasswordLoginModel: get and createInstance each produce a fresh object, first
 * through the @Inject constructor and then through the members injector, so instances are never
 * reused between calls.
 */
package com.evsatix.player.account.data;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PasswordLoginModelFactory implements Factory<PasswordLoginModel> {
  private final MembersInjector<PasswordLoginModel> membersInjector;

  public PasswordLoginModelFactory(MembersInjector<PasswordLoginModel> membersInjector) {  
    // This check runs only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PasswordLoginModel get() {
    return createInstance();
  }

  public PasswordLoginModel createInstance() {
    PasswordLoginModel instance = new PasswordLoginModel();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PasswordLoginModel> create(MembersInjector<PasswordLoginModel> membersInjector) {    return new PasswordLoginModelFactory(membersInjector);
  }
}
