/*
 * Injects members into the download settings activity. It runs the base activity's injector on the
 * instance, then places a DownloadSettingsPresenter from the provider into the activity's
 * presenter field. The static create method builds the injector from both collaborators, and
 * injectMembers forwards to injectActivity.
 */
package com.evsatix.player.own.views.impl.activity;

import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.DownloadSettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadSettingInjector implements MembersInjector<DownloadSettingActivity> {

    private final MembersInjector<BaseActivity<BasePresenter>> baseInjector;
    private final Provider<DownloadSettingsPresenter> modelProvider;

    public DownloadSettingInjector(
            MembersInjector<BaseActivity<BasePresenter>> baseInjector,
            Provider<DownloadSettingsPresenter> modelProvider) {

        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }


    @Override
    public void injectMembers(DownloadSettingActivity instance) {
        this.injectActivity(instance);

    }

    public void injectActivity(DownloadSettingActivity instance) {
        if (instance == null) {
            // A null instance is refused with a message before anything is injected.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The base step runs first, so the presenter written next is what the field finally
            // holds even if the base injection also assigns it.
            this.baseInjector.injectMembers(instance);
            // The provider is asked again on every injection. Its binding decides whether the same
            // presenter comes back.
            instance.presenter = this.modelProvider.get();
        }
    }


    public static MembersInjector<DownloadSettingActivity> create(
            MembersInjector<BaseActivity<BasePresenter>> baseInjector,
            Provider<DownloadSettingsPresenter> modelProvider) {
        return new DownloadSettingInjector(baseInjector, modelProvider);
    }

}
