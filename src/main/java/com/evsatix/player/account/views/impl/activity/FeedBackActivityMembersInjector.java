/*
 * Dagger members injector for FeedBackActivity: injectMembers first runs the shared BaseActivity
 * injector on the instance, then stores a LoginPresenter taken from the provider in its
 * feedbackPresenter field. Both collaborators are fixed at construction and reused for every call.
 */
package com.evsatix.player.account.views.impl.activity;

import com.evsatix.player.account.presenter.FeedBackPresenter;
import com.evsatix.player.account.presenter.LoginPresenter;
import com.evsatix.player.base.view.impl.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBackActivityMembersInjector
        implements MembersInjector<FeedBackActivity> {
    private final MembersInjector<BaseActivity<FeedBackPresenter>>
    baseMembersInjector;
    private final Provider<LoginPresenter> presenterProvider;

    public FeedBackActivityMembersInjector(
            MembersInjector<BaseActivity<FeedBackPresenter>> baseMembersInjector,
            Provider<LoginPresenter> presenterProvider) {
        // Assertions only run when the JVM has them enabled; without them a null argument is kept
        // and fails only once injectMembers uses it.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(FeedBackActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited members are complete before feedbackPresenter is assigned, so the subclass
        // field is always the last one set.
        baseMembersInjector.injectMembers(instance);
        instance.feedbackPresenter = presenterProvider.get();
    }

    public static MembersInjector<FeedBackActivity> create(
            MembersInjector<BaseActivity<FeedBackPresenter>> baseMembersInjector,
            Provider<LoginPresenter> presenterProvider) {
        return new FeedBackActivityMembersInjector(baseMembersInjector, presenterProvider);
    }
}
