/*
 * Dagger factory for ListPresenter. get() builds a new presenter around the ListRepository from
 * the provider and then injects its members, in that order.
 */
package com.evsatix.player.own.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.evsatix.player.own.models.impl.ListRepository;

public final class ListPresenterFactory implements Factory<ListPresenter> {
    private final MembersInjector<ListPresenter> membersInjector;

    private final Provider<ListRepository> modelProvider;

    public ListPresenterFactory(MembersInjector<ListPresenter> membersInjector,
                                Provider<ListRepository> modelProvider) {
        // Enforced only when assertions are enabled; otherwise a null provider fails on the first
        // get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public ListPresenter get() {
        return createPresenter();
    }

    public ListPresenter createPresenter() {
        ListPresenter presenter = new ListPresenter(modelProvider.get());
        // The object must exist before its members can be injected, so this follows the
        // constructor.
        membersInjector.injectMembers(presenter);
        return presenter;
    }


    public  static Factory<ListPresenter> create(MembersInjector<ListPresenter> membersInjector,
                                                 Provider<ListRepository> modelProvider) {
        return new ListPresenterFactory(membersInjector, modelProvider);
    }
}
