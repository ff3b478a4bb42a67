/*
 * Dagger factory for ListPresenter. get() takes an AreaCodeModel from the provider, constructs the
 * presenter with it, and runs member injection on the result before handing it back, so each call
 * returns a new instance; create delegates to the constructor.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.data.AreaCodeModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ListPresenterFactory implements Factory<ListPresenter> {
    private final MembersInjector<ListPresenter> membersInjector;

    private final Provider<AreaCodeModel> areaCodeModelProvider;

    public ListPresenterFactory(
            MembersInjector<ListPresenter> membersInjector,
            Provider<AreaCodeModel> areaCodeModelProvider) {
        // Checked only when assertions are enabled; otherwise nulls pass through to get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert areaCodeModelProvider != null;
        this.areaCodeModelProvider = areaCodeModelProvider;
    }

    @Override
    public ListPresenter get() {
        ListPresenter instance = new ListPresenter(areaCodeModelProvider.get());
        // Injection is applied to the already constructed presenter.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ListPresenter> create(
            MembersInjector<ListPresenter> membersInjector,
            Provider<AreaCodeModel> areaCodeModelProvider) {
        return new ListPresenterFactory(membersInjector, areaCodeModelProvider);
    }
}
