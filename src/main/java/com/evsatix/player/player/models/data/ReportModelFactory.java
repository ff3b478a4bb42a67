/*
 * A Dagger factory that creates a new ReportModelImpl on every get and passes it to the
 * MembersInjector, so injected members are set before the caller receives it.
 */
package com.evsatix.player.player.models.data;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ReportModelFactory implements Factory<ReportModelImpl> {
  private final MembersInjector<ReportModelImpl> membersInjector;

  public ReportModelFactory(MembersInjector<ReportModelImpl> membersInjector) {  
    // Active only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ReportModelImpl get() {  
    ReportModelImpl model = new ReportModelImpl();
    membersInjector.injectMembers(model);
    return model;
  }

  public static Factory<ReportModelImpl> create(MembersInjector<ReportModelImpl> membersInjector) {
    return new ReportModelFactory(membersInjector);
  }
}
