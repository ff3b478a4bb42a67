/*
 * Dagger factory for ThemeModel: get goes through createInstance, which builds with the @Inject
 * constructor and then injects members, so each call returns a distinct object.
 */
package com.evsatix.player.account.data;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ThemeModelFactory implements Factory<ThemeModel> {
  private final MembersInjector<ThemeModel> membersInjector;

  public ThemeModelFactory(MembersInjector<ThemeModel> membersInjector) {  
    // This check runs only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ThemeModel get() {
    return createInstance();
  }

  public ThemeModel createInstance() {
    ThemeModel instance = new ThemeModel();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ThemeModel> create(MembersInjector<ThemeModel> membersInjector) {    return new ThemeModelFactory(membersInjector);
  }
}
