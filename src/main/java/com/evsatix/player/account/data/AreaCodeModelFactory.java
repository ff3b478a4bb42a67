/*
 * Dagger factory for AreaCodeModel: each get call builds a fresh instance with the @Inject
 * constructor and then runs the members injector on it, so no instance is cached or shared between
 * calls.
 */
package com.evsatix.player.account.data;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AreaCodeModelFactory implements Factory<AreaCodeModel> {
  private final MembersInjector<AreaCodeModel> membersInjector;

  public AreaCodeModelFactory(MembersInjector<AreaCodeModel> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AreaCodeModel get() {  
    return createInstance();
  }

  public AreaCodeModel createInstance() {
    AreaCodeModel instance = new AreaCodeModel();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AreaCodeModel> create(MembersInjector<AreaCodeModel> membersInjector) {    return new AreaCodeModelFactory(membersInjector);
  }
}
