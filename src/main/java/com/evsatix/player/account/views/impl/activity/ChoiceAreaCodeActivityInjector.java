/*
 * Fills the injected fields of ChoiceAreaCodeActivity for Dagger. The wrapped superInjector first
 * injects the base activity's members, then areaCodePresenter is taken from the provider. create
 * is a static factory for the same object.
 */
package com.evsatix.player.account.views.impl.activity;

import com.evsatix.player.account.presenter.AreaCodePresenter;
import com.evsatix.player.account.presenter.ListPresenter;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChoiceAreaCodeActivityInjector implements MembersInjector {
  private final MembersInjector<BaseActivity<AreaCodePresenter>> superInjector;
  private final Provider<ListPresenter> areaRepoProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((ChoiceAreaCodeActivity) instance);
  }

  public ChoiceAreaCodeActivityInjector(MembersInjector<BaseActivity<AreaCodePresenter>> superInjector, Provider<ListPresenter> areaRepoProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, on first use.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert areaRepoProvider != null;
    this.areaRepoProvider = areaRepoProvider;
  }

  public void injectActivity(ChoiceAreaCodeActivity instance) {
    // A null instance is rejected up front with a NullPointerException instead of failing inside
    // the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      superInjector.injectMembers(instance);
      instance.areaCodePresenter = areaRepoProvider.get();
    }
  }

  public static MembersInjector<ChoiceAreaCodeActivity> create(MembersInjector<BaseActivity<AreaCodePresenter>> superInjector, Provider<ListPresenter> areaRepoProvider) {
    return new ChoiceAreaCodeActivityInjector(superInjector, areaRepoProvider);
}
}
