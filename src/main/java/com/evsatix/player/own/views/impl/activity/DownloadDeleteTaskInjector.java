/*
 * Injects members into the download delete-task activity. It runs the base activity's injector on
 * the instance, then assigns a DownloadedListPresenter from the provider to the activity's
 * presenter field. The static create method wraps the constructor, and injectMembers simply
 * delegates to injectActivity.
 */
package com.evsatix.player.own.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.DownLoadAllPresenter;
import com.evsatix.player.own.presenter.DownloadedListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadDeleteTaskInjector implements MembersInjector<DownLoadDeleteTaskActivity> {

    private final MembersInjector<BaseActivity<DownLoadAllPresenter>> baseInjector;
    private final Provider<DownloadedListPresenter> modelProvider;


    public DownloadDeleteTaskInjector(
            MembersInjector<BaseActivity<DownLoadAllPresenter>> baseInjector,
            Provider<DownloadedListPresenter> modelProvider) {

        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }


    @Override
    public void injectMembers(final DownLoadDeleteTaskActivity instance) {
        this.injectActivity(instance);
    }


    public void injectActivity(DownLoadDeleteTaskActivity instance) {
        if (instance == null) {
            // A null instance fails here with a clear message before any injection happens.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Order matters: the base injection goes first, so the provider's presenter is the
            // final value of the field even if the base step sets it too.
            this.baseInjector.injectMembers(instance);
            // A presenter is fetched from the provider on each injection. Whether it is shared or
            // new depends on the provider's binding.
            instance.presenter = this.modelProvider.get();
        }
    }

    public static MembersInjector<DownLoadDeleteTaskActivity> create(
            MembersInjector<BaseActivity<DownLoadAllPresenter>> baseInjector,
            Provider<DownloadedListPresenter> modelProvider) {
        return new DownloadDeleteTaskInjector(baseInjector, modelProvider);
    }

}
