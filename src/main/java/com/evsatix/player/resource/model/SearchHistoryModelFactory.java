/*
 * Supplies HotWordRepository objects. get constructs one with the no-argument constructor and runs
 * the stored MembersInjector on it, so each call yields a new injected instance.
 */
package com.evsatix.player.resource.model;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SearchHistoryModelFactory implements Factory<HotWordRepository> {
  private final MembersInjector<HotWordRepository> membersInjector;

  public SearchHistoryModelFactory(MembersInjector<HotWordRepository> membersInjector) {
    // This is checked only when assertions are enabled; otherwise a null injector fails later,
    // inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public HotWordRepository get() {
    HotWordRepository instance = new HotWordRepository();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HotWordRepository> create(MembersInjector<HotWordRepository> membersInjector) {
    return new SearchHistoryModelFactory(membersInjector);
  }
}
