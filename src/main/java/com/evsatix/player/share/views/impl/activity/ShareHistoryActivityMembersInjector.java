/*
 * Injects a ShareHistoryActivity: the base injector for BaseActivity<ShareHistoryContract> runs
 * first, then historyModel is assigned from a Provider of ShareHistoryPresenter. Because the class
 * implements the raw MembersInjector, injectMembers takes an Object, casts it to
 * ShareHistoryActivity and delegates to the typed injectFields.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.ShareHistoryContract;
import com.evsatix.player.share.presenters.ShareHistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareHistoryActivityMembersInjector implements MembersInjector {
    private final MembersInjector<BaseActivity<ShareHistoryContract>> baseInjector;
    private final Provider<ShareHistoryPresenter> presenterProvider;

    public ShareHistoryActivityMembersInjector(
            MembersInjector<BaseActivity<ShareHistoryContract>> baseInjector,
            Provider<ShareHistoryPresenter> presenterProvider) {
        // Enforced only when assertions are on; otherwise a null dependency surfaces later as a
        // NullPointerException.
        assert (baseInjector != null);
        this.baseInjector = baseInjector;
        assert (presenterProvider != null);
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ShareHistoryActivity> create(
            MembersInjector<BaseActivity<ShareHistoryContract>> injector,
            Provider<ShareHistoryPresenter> provider) {
        return new ShareHistoryActivityMembersInjector(injector, provider);
    }

    public void injectFields(ShareHistoryActivity activity) {
        if (activity == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        // Provider.get is called on every injectFields call, and only after the base pass has
        // finished.
        this.baseInjector.injectMembers(activity);
        activity.historyModel = this.presenterProvider.get();
    }

    @Override
    public void injectMembers(Object object) {
        injectFields((ShareHistoryActivity) object);
    }
}
