/*
 * Supplies RemoteListModelImpl objects for injection. get creates one with the no-argument
 * constructor and then runs the stored MembersInjector on it, so each call returns a new, fully
 * injected instance.
 */
package com.evsatix.player.resource.model;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RemoteListModelFactory implements Factory<RemoteListModelImpl> {
  private final MembersInjector<RemoteListModelImpl> membersInjector;

  public RemoteListModelFactory(MembersInjector<RemoteListModelImpl> membersInjector) {
    // This is checked only when assertions are enabled; otherwise a null injector gets past here
    // and fails later, inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RemoteListModelImpl get() {
    RemoteListModelImpl instance = new RemoteListModelImpl();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RemoteListModelImpl> create(MembersInjector<RemoteListModelImpl> membersInjector) {
    return new RemoteListModelFactory(membersInjector);
  }
}
