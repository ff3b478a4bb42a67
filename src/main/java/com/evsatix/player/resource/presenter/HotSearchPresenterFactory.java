/*
 * Builds HotSearchPresenterImpl in two steps: the constructor receives a HotWordRepository from
 * modelProvider, then the members injector fills the field-injected models. Each get returns a new
 * presenter.
 */
package com.evsatix.player.resource.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.resource.model.HotWordRepository;

public final class HotSearchPresenterFactory implements Factory<HotSearchPresenterImpl> {
  private final MembersInjector<HotSearchPresenterImpl> membersInjector;

  private final Provider<HotWordRepository> modelProvider;

  public HotSearchPresenterFactory(
      MembersInjector<HotSearchPresenterImpl> membersInjector,
      Provider<HotWordRepository> modelProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public HotSearchPresenterImpl get() {
    // Construction comes first because injectMembers needs an existing instance. The constructor's
    // model and the hotWordModel field come from separate provider calls.
    HotSearchPresenterImpl instance = new HotSearchPresenterImpl(modelProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HotSearchPresenterImpl> create(
      MembersInjector<HotSearchPresenterImpl> membersInjector,
      Provider<HotWordRepository> modelProvider) {
    return new HotSearchPresenterFactory(membersInjector, modelProvider);
  }
}
