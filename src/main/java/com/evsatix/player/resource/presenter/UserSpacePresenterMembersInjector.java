/*
 * Dagger members injector that completes a constructed UserSpacePresenter: it runs the
 * BasePresenter injector first and then sets searchModel from its provider.
 */
package com.evsatix.player.resource.presenter;

import com.evsatix.player.player.models.data.SearchVideoModelImpl;

import dagger.MembersInjector;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.resource.model.UserSpaceRepository;
import com.evsatix.player.resource.views.UserSpaceListView;

public final class UserSpacePresenterMembersInjector
    implements MembersInjector<UserSpacePresenter> {
  private final MembersInjector<BasePresenter<UserSpaceListView, UserSpaceRepository>> baseInjector;
  private final javax.inject.Provider<SearchVideoModelImpl>
      searchModelProvider;

  public UserSpacePresenterMembersInjector(
      MembersInjector<BasePresenter<UserSpaceListView, UserSpaceRepository>>
          baseInjector,
      javax.inject.Provider<SearchVideoModelImpl>
          searchModelProvider) {
    // These asserts run only when assertions are enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert searchModelProvider != null;
    this.searchModelProvider = searchModelProvider;
  }

  @Override
  public void injectMembers(UserSpacePresenter instance) {
    // A null target is rejected before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // The provider is asked on every call, replacing any searchModel already set.
    instance.searchModel = searchModelProvider.get();
  }

  public static MembersInjector<UserSpacePresenter> create(
      MembersInjector<BasePresenter<UserSpaceListView, UserSpaceRepository>>
          baseInjector,
      javax.inject.Provider<SearchVideoModelImpl>
          searchModelProvider) {
    return new UserSpacePresenterMembersInjector(baseInjector, searchModelProvider);
  }
}
