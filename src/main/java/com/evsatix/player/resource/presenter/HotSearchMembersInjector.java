/*
 * Fills the injected fields of HotSearchPresenterImpl. injectMembers first delegates to the
 * BasePresenter injector for inherited members, then assigns searchModel and hotWordModel from
 * their providers. A null target is rejected with NullPointerException before any provider is
 * touched.
 */
package com.evsatix.player.resource.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.resource.model.SearchRepository;
import com.evsatix.player.resource.model.HotWordRepository;
import com.evsatix.player.resource.model.SearchWebModelImpl;
import com.evsatix.player.resource.views.ResourceView;

public final class HotSearchMembersInjector implements MembersInjector<HotSearchPresenterImpl> {
  /**
   * Covers the members declared by the BasePresenter superclass, and runs before the subclass
   * fields are set.
   */
  private final MembersInjector<BasePresenter<ResourceView, SearchRepository>> baseMembersInjector;

  private final Provider<SearchWebModelImpl> searchModelProvider;

  private final Provider<HotWordRepository> hotWordModelProvider;

  public HotSearchMembersInjector(
      MembersInjector<BasePresenter<ResourceView, SearchRepository>> baseMembersInjector,
       Provider<SearchWebModelImpl> searchModelProvider,
       Provider<HotWordRepository> hotWordModelProvider) {
    // These asserts run only with assertions enabled; otherwise a null dependency fails at
    // injection time.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert searchModelProvider != null;
    this.searchModelProvider = searchModelProvider;
    assert hotWordModelProvider != null;
    this.hotWordModelProvider = hotWordModelProvider;
  }

  @Override
  public void injectMembers(HotSearchPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    // Each injection calls get on its provider, so whether presenters share a model depends on
    // that provider's scope.
    instance.searchModel = searchModelProvider.get();
    instance.hotWordModel = hotWordModelProvider.get();
  }

  public static MembersInjector<HotSearchPresenterImpl> create(
      MembersInjector<BasePresenter<ResourceView, SearchRepository>> baseMembersInjector,
      Provider<SearchWebModelImpl> searchModelProvider,
      Provider<HotWordRepository> hotWordModelProvider) {
    return new HotSearchMembersInjector(baseMembersInjector, searchModelProvider, hotWordModelProvider);
  }
}
