/*
 * Supplies RemoteSearchModelImpl objects. get builds one with the no-argument constructor and runs
 * the stored MembersInjector on it before returning, giving a new instance per call; create only
 * wraps the constructor.
 */
package com.evsatix.player.resource.model;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RemoteSearchModelFactory implements Factory<RemoteSearchModelImpl> {
  private final MembersInjector<RemoteSearchModelImpl> membersInjector;

  public RemoteSearchModelFactory(MembersInjector<RemoteSearchModelImpl> membersInjector) {
    // This is checked only when assertions are enabled; otherwise a null injector surfaces as a
    // failure in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RemoteSearchModelImpl get() {
    RemoteSearchModelImpl instance = new RemoteSearchModelImpl();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RemoteSearchModelImpl> create(MembersInjector<RemoteSearchModelImpl> membersInjector) {
    return new RemoteSearchModelFactory(membersInjector);
  }
}
