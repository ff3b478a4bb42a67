/*
 * Supplies SearchWebModelImpl objects. get constructs one with the no-argument constructor and
 * runs the stored MembersInjector on it, returning a new injected instance on every call.
 */
package com.evsatix.player.resource.model;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SearchWebModelFactory implements Factory<SearchWebModelImpl> {
  private final MembersInjector<SearchWebModelImpl> membersInjector;

  public SearchWebModelFactory(MembersInjector<SearchWebModelImpl> membersInjector) {
    // This is checked only when assertions are enabled; otherwise a null injector fails inside
    // get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SearchWebModelImpl get() {
    SearchWebModelImpl instance = new SearchWebModelImpl();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SearchWebModelImpl> create(MembersInjector<SearchWebModelImpl> membersInjector) {
    return new SearchWebModelFactory(membersInjector);
  }
}
