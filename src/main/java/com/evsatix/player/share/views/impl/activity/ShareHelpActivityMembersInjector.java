/*
 * Injects a ShareHelpActivity in two steps: a delegate injector typed for
 * BaseActivity<ShareHelpPresenter> fills the base-class members, then the activity's helpModel
 * field is given an instance from a Provider of ShareTargetPresenter. create builds the injector
 * from those two dependencies, and injectMembers casts its argument and forwards it to
 * injectFields.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.share.presenters.ShareHelpPresenter;
import com.evsatix.player.share.presenters.ShareTargetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareHelpActivityMembersInjector
        implements MembersInjector
{
    private final MembersInjector<BaseActivity<ShareHelpPresenter>> baseInjector;
    private final Provider<ShareTargetPresenter> presenterProvider;

    public ShareHelpActivityMembersInjector(MembersInjector<BaseActivity<ShareHelpPresenter>> baseInjector, Provider<ShareTargetPresenter> presenterProvider)
    {
        // Checked only with assertions enabled; without -ea a null argument is stored as is.
        assert (baseInjector != null);
        this.baseInjector = baseInjector;
        assert (presenterProvider != null);
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ShareHelpActivity> create(MembersInjector<BaseActivity<ShareHelpPresenter>> injector, Provider<ShareTargetPresenter> provider)
    {
        return new ShareHelpActivityMembersInjector(injector, provider);
    }

    public void injectFields(ShareHelpActivity activity)
    {
        // A null activity is rejected before either step runs, so the activity is never left
        // partly injected by this method.
        if (activity == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        this.baseInjector.injectMembers(activity);
        activity.helpModel = this.presenterProvider.get();
    }

    @Override
    public void injectMembers(Object object)
    {
        injectFields((ShareHelpActivity)object);
    }
}
