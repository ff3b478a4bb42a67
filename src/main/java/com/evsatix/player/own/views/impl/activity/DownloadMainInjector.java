/*
 * Injects members into the main download activity. It runs the base activity's injector on the
 * instance first, then sets the activity's presenter to a DownloadCountPresenter drawn from the
 * provider. create is a static shortcut for the constructor, and injectMembers defers to
 * injectActivity.
 */
package com.evsatix.player.own.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.DownLoadPresenter;
import com.evsatix.player.own.presenter.DownloadCountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadMainInjector implements MembersInjector<DownLoadMainActivity> {

    private final MembersInjector<BaseActivity<DownLoadPresenter>> baseInjector;
    private final Provider<DownloadCountPresenter> modelProvider;

    public DownloadMainInjector(
            MembersInjector<BaseActivity<DownLoadPresenter>> baseInjector,
            Provider<DownloadCountPresenter> modelProvider) {

        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }


    @Override
    public void injectMembers(DownLoadMainActivity instance) {
        this.injectActivity(instance);
    }

    public void injectActivity(DownLoadMainActivity instance) {
        if (instance == null) {
            // Rejects a null instance up front, before the base injector runs.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Running the base injection first means the assignment below decides the presenter
            // field's final value.
            this.baseInjector.injectMembers(instance);
            // get is invoked once per injection. Whether instances are reused depends on the
            // provider's binding.
            instance.presenter = this.modelProvider.get();
        }
    }


    public static MembersInjector<DownLoadMainActivity> create(
            MembersInjector<BaseActivity<DownLoadPresenter>> baseInjector,
            Provider<DownloadCountPresenter> modelProvider) {
        return new DownloadMainInjector(baseInjector, modelProvider);
    }

}
