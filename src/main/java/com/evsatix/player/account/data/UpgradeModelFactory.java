/*
 * Dagger factory for UpgradeModel: get calls createInstance, which builds an instance with the
 * constructor and runs the members injector on it, returning a new object each time.
 */
package com.evsatix.player.account.data;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class UpgradeModelFactory implements Factory<UpgradeModel> {
  private final MembersInjector<UpgradeModel> membersInjector;

  public UpgradeModelFactory(MembersInjector<UpgradeModel> membersInjector) {  
    // This check runs only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public UpgradeModel get() {
    return createInstance();
  }

  public UpgradeModel createInstance() {
    UpgradeModel instance = new UpgradeModel();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UpgradeModel> create(MembersInjector<UpgradeModel> membersInjector) {    return new UpgradeModelFactory(membersInjector);
  }
}
