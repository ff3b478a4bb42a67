/*
 * Dagger members injector for SearchResultActivity. It runs the BaseActivity injector first, then
 * sets the activity's presenter field from a SearchPresenter provider. Callers build it through
 * create and then call injectMembers once per activity instance.
 */
package com.evsatix.player.resource.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.resource.presenter.SearchContract;
import com.evsatix.player.resource.presenter.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultActivityMembersInjector implements MembersInjector<SearchResultActivity> {
    private final MembersInjector<BaseActivity<SearchContract>> baseMembersInjector;

    private final Provider<SearchPresenter> adapterProvider;

    public SearchResultActivityMembersInjector(
            MembersInjector<BaseActivity<SearchContract>> baseMembersInjector,
            Provider<SearchPresenter> adapterProvider) {
        // Java asserts run only when assertions are enabled, so otherwise a null argument is
        // stored and only fails later during injection.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public void injectMembers(SearchResultActivity instance) {
        // Rejects null explicitly so the failure names the cause instead of surfacing inside the
        // base injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are injected before this class's own field, matching construction
        // order.
        baseMembersInjector.injectMembers(instance);
        // Takes whatever the provider yields on each call; whether that is new or shared depends
        // on its binding.
        instance.presenter = adapterProvider.get();
    }

    public static MembersInjector<SearchResultActivity> create(
            MembersInjector<BaseActivity<SearchContract>> baseMembersInjector,
            Provider<SearchPresenter> adapterProvider) {
        // Static factory that just wraps the constructor, taking the same two arguments.
        return new SearchResultActivityMembersInjector(baseMembersInjector, adapterProvider);
    }
}
