/*
 * Dagger members injector for AllVideoActivity: injectMembers runs the BaseActivity injector
 * first, then sets the presenter field from its provider. create builds it from those two
 * dependencies.
 */
package com.evsatix.player.player.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.resource.presenter.UserSpacePresenterApi;
import com.evsatix.player.resource.presenter.UserSpacePresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllVideoActivityMembersInjector implements MembersInjector<AllVideoActivity> {
  private final MembersInjector<BaseActivity<UserSpacePresenterApi>> baseInjector;
  
  private final Provider<UserSpacePresenterImpl> presenterProvider;
  
  public AllVideoActivityMembersInjector(MembersInjector<BaseActivity<UserSpacePresenterApi>> baseInjector, Provider<UserSpacePresenterImpl> presenterProvider) {
    // Checked only when assertions are enabled; otherwise a null argument is stored and fails on
    // first use.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }
  
  public static MembersInjector<AllVideoActivity> create(MembersInjector<BaseActivity<UserSpacePresenterApi>> baseInjector, Provider<UserSpacePresenterImpl> presenterProvider) {
    return new AllVideoActivityMembersInjector(baseInjector, presenterProvider);
  }
  
  @Override
  public void injectMembers(AllVideoActivity instance) {
    injectFields(instance);
  }
  
  public void injectFields(AllVideoActivity instance) {
    // Null is rejected here, before the base injector touches the instance.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference"); 
    this.baseInjector.injectMembers(instance);
    // Takes a value from the provider on each injection; whether the presenter is new or shared
    // depends on the provider's scope.
    instance.presenter = this.presenterProvider.get();
  }
}
