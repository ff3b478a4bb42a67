/*
 * Fills a ChangeGenderActivity for Dagger: the base activity members are injected first through
 * baseInjector, then the presenter field is set from presenterProvider. A null instance throws
 * NullPointerException before any injection. The constructor asserts both dependencies are
 * non-null, which only takes effect when Java assertions are enabled; create is a static factory
 * over the same constructor.
 */
package com.evsatix.player.account.views.impl.activity;

import com.evsatix.player.account.presenter.IEmptyPresenter;
import com.evsatix.player.account.presenter.EmptyPresenter;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeGenderActivity_MembersInjector implements MembersInjector<ChangeGenderActivity> {
  private final MembersInjector<BaseActivity<IEmptyPresenter>> baseInjector;

  private final Provider<EmptyPresenter> presenterProvider;

  public ChangeGenderActivity_MembersInjector(
      MembersInjector<BaseActivity<IEmptyPresenter>> baseInjector,
      Provider<EmptyPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ChangeGenderActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(ChangeGenderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      baseInjector.injectMembers(instance);
      // Runs after the base injection, so the base members are already set when presenter is
      // assigned.
      instance.presenter = presenterProvider.get();
    }
  }

  public static MembersInjector<ChangeGenderActivity> create(
      MembersInjector<BaseActivity<IEmptyPresenter>> baseInjector,
      Provider<EmptyPresenter> presenterProvider) {
    return new ChangeGenderActivity_MembersInjector(baseInjector, presenterProvider);
  }
}
