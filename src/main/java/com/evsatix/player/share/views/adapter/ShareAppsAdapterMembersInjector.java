/*
 * Dagger member injector for ShareAppsAdapter. Each injectMembers call first runs the injector
 * supplied for the BaseListAdapter2 superclass, then fills the package-visible presenter field
 * from a Provider.
 */
package com.evsatix.player.share.views.adapter;

import com.evsatix.player.base.view.adapter.BaseListAdapter2;
import com.evsatix.player.bean.AppInfo;
import com.evsatix.player.share.presenters.ShareContract;
import com.evsatix.player.share.presenters.SharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareAppsAdapterMembersInjector implements MembersInjector<ShareAppsAdapter> {
    private final MembersInjector<BaseListAdapter2<AppInfo, ShareContract>> baseInjector;

    private final Provider<SharePresenter> presenterProvider;

    public ShareAppsAdapterMembersInjector(
            MembersInjector<BaseListAdapter2<AppInfo, ShareContract>> baseInjector,
            Provider<SharePresenter> presenterProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null argument is
        // stored as given.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ShareAppsAdapter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are injected first, and the presenter field is set afterwards from a
        // fresh Provider.get call.
        baseInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<ShareAppsAdapter> create(
            MembersInjector<BaseListAdapter2<AppInfo, ShareContract>> baseInjector,
            Provider<SharePresenter> presenterProvider) {
        return new ShareAppsAdapterMembersInjector(baseInjector, presenterProvider);
    }
}
