/*
 * Fills the field-injected dependencies of a ShareSelectPresenter after it has been constructed.
 * The base presenter's injector runs first, then the lock module and two UserInfoModelImpl fields
 * are set from their providers.
 */
package com.evsatix.player.share.presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.own.models.impl.LockModule;
import com.evsatix.player.own.models.impl.UserInfoModelImpl;
import com.evsatix.player.share.models.ShareSelectModel;
import com.evsatix.player.share.views.PasswordView;

public final class ShareSelectMembersInjector implements MembersInjector<ShareSelectPresenter> {
    private final MembersInjector<BasePresenter<PasswordView,ShareSelectModel>> baseMembersInjector;

    private final Provider<LockModule> lockModuleProvider;

    private final Provider<UserInfoModelImpl> pathsRepositoryProvider;

    /**
     * The constructor and create take the user-info provider before the lock-module provider,
     * which differs from the field order; callers must pass them in this order.
     */
    public ShareSelectMembersInjector(
            MembersInjector<BasePresenter<PasswordView,ShareSelectModel>> baseMembersInjector,
            Provider<UserInfoModelImpl> pathsRepositoryProvider,
            Provider<LockModule> lockModuleProvider) {
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert pathsRepositoryProvider != null;
        this.pathsRepositoryProvider = pathsRepositoryProvider;
        assert lockModuleProvider != null;
        this.lockModuleProvider = lockModuleProvider;
    }

    @Override
    public void injectMembers(ShareSelectPresenter instance) {
        // A null instance fails at once with a NullPointerException before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseMembersInjector.injectMembers(instance);
        instance.pathsRepository = pathsRepositoryProvider.get();
        instance.lockModule = lockModuleProvider.get();
        // pathsRepository and selectRepository both come from the same provider through separate
        // get() calls, so whether they share one object depends on that provider's scoping.
        instance.selectRepository = pathsRepositoryProvider.get();
    }

    public static MembersInjector<ShareSelectPresenter> create(
            MembersInjector<BasePresenter<PasswordView,ShareSelectModel>> baseMembersInjector,
            Provider<UserInfoModelImpl> pathsRepositoryProvider,
            Provider<LockModule> lockModuleProvider) {
        return new ShareSelectMembersInjector(
                baseMembersInjector, pathsRepositoryProvider, lockModuleProvider);
    }
}
