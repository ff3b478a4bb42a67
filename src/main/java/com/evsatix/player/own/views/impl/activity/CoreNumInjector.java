/*
 * Injects members into the core-number download settings activity. It runs the base activity's
 * injector on the instance first, then stores a presenter taken from the provider into the
 * activity's presenter field. The static create method builds it from those two collaborators.
 */
package com.evsatix.player.own.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.CoreNumActivityPresenter;
import com.evsatix.player.own.presenter.ListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoreNumInjector implements MembersInjector<DownloadSettingCoreNumActivity> {

    private final MembersInjector<BaseActivity<CoreNumActivityPresenter>> baseInjector;
    private final Provider<ListPresenter> modelProvider;


    public CoreNumInjector(
            MembersInjector<BaseActivity<CoreNumActivityPresenter>> baseInjector,
            Provider<ListPresenter> modelProvider) {

        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;

    }


    @Override
    public void injectMembers(DownloadSettingCoreNumActivity instance) {
        this.injectActivity(instance);
    }

    public void injectActivity(DownloadSettingCoreNumActivity instance) {
        if (instance == null) {
            // A null instance is rejected before either collaborator is touched.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The base injection runs first, so the presenter set on the next line is the value
            // left in the field even if the base step also writes it.
            this.baseInjector.injectMembers(instance);
            // get is called on every injection. Whether it yields a fresh presenter depends on how
            // the provider was bound.
            instance.presenter = this.modelProvider.get();
        }
    }


    public static MembersInjector<DownloadSettingCoreNumActivity> create(
            MembersInjector<BaseActivity<CoreNumActivityPresenter>> baseInjector,
            Provider<ListPresenter> modelProvider) {
        return new CoreNumInjector(baseInjector, modelProvider);
    }

}
