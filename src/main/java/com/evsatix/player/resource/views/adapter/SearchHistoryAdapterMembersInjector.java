/*
 * Fills a SearchHistoryAdapter's injected fields in two steps. The delegated injector first
 * handles members declared by its BaseListAdapter2 supertype, and then the presenter field is
 * taken from a provider. create is a static factory around the same constructor.
 */
package com.evsatix.player.resource.views.adapter;

import com.evsatix.player.bean.SearchHistroyBean;
import com.evsatix.player.base.view.adapter.BaseListAdapter2;
import com.evsatix.player.resource.presenter.SearchHistoryPresenter;
import com.evsatix.player.resource.presenter.SearchHistoryPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchHistoryAdapterMembersInjector implements MembersInjector<SearchHistoryAdapter> {
    private final MembersInjector<BaseListAdapter2<SearchHistroyBean, SearchHistoryPresenter>> superMembersInjector;
    private final Provider<SearchHistoryPresenterImpl> presenterProvider;

    public SearchHistoryAdapterMembersInjector(MembersInjector<BaseListAdapter2<SearchHistroyBean, SearchHistoryPresenter>> superMembersInjector, Provider<SearchHistoryPresenterImpl> presenterProvider) {
        // assert only runs when the JVM has assertions enabled; otherwise a null argument is
        // stored and only surfaces when injectMembers uses it.
        assert superMembersInjector != null;
        this.superMembersInjector = superMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(SearchHistoryAdapter instance) {
        // A null target fails at once with an explicit message, before any member is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Supertype members go first, so they are already in place when the subclass field is
            // set.
            superMembersInjector.injectMembers(instance);
            // Writes the package-private field directly, which works because this class shares the
            // adapter's package; the provider is asked once per injection.
            instance.presenter = this.presenterProvider.get();
        }
    }

    public static MembersInjector<SearchHistoryAdapter> create(MembersInjector<BaseListAdapter2<SearchHistroyBean, SearchHistoryPresenter>> superMembersInjector, Provider<SearchHistoryPresenterImpl> presenter) {
        return new SearchHistoryAdapterMembersInjector(superMembersInjector, presenter);
    }
}
