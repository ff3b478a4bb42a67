/*
 * Dagger factory for CountryModel: get delegates to createInstance, which calls the @Inject
 * constructor and then the members injector, so every call yields a separately injected object.
 */
package com.evsatix.player.account.data;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CountryModelFactory implements Factory<CountryModel> {
  private final MembersInjector<CountryModel> membersInjector;

  public CountryModelFactory(MembersInjector<CountryModel> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CountryModel get() {
    return createInstance();
  }

  public CountryModel createInstance() {
    CountryModel instance = new CountryModel();
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the given injector in a new factory.
   */
  public static Factory<CountryModel> create(MembersInjector<CountryModel> membersInjector) {    return new CountryModelFactory(membersInjector);
  }
}
