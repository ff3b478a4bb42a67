/*
 * A Dagger factory for SearchVideoModelImpl: every get builds a new instance and runs the
 * MembersInjector on it before handing it out.
 */
package com.evsatix.player.player.models.data;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SearchVideoModelFactory implements Factory<SearchVideoModelImpl> {
  private final MembersInjector<SearchVideoModelImpl> membersInjector;

  public SearchVideoModelFactory(MembersInjector<SearchVideoModelImpl> membersInjector) {  
    // Checked only when assertions are enabled; otherwise a null injector fails in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SearchVideoModelImpl get() {  
    SearchVideoModelImpl model = new SearchVideoModelImpl();
    membersInjector.injectMembers(model);
    return model;
  }

  public static Factory<SearchVideoModelImpl> create(MembersInjector<SearchVideoModelImpl> membersInjector) {
    return new SearchVideoModelFactory(membersInjector);
  }
}
