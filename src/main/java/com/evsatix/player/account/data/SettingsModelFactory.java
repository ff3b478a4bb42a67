/*
 * Dagger factory for SettingsModel: every get call constructs a new SettingsModel and passes it to
 * the members injector before returning it, with no caching.
 */
package com.evsatix.player.account.data;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SettingsModelFactory implements Factory<SettingsModel> {
  private final MembersInjector<SettingsModel> membersInjector;

  public SettingsModelFactory(MembersInjector<SettingsModel> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SettingsModel get() {
    return createInstance();
  }

  public SettingsModel createInstance() {
    SettingsModel instance = new SettingsModel();
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut for the constructor that takes the same injector.
   */
  public static Factory<SettingsModel> create(MembersInjector<SettingsModel> membersInjector) {    return new SettingsModelFactory(membersInjector);
  }
}
