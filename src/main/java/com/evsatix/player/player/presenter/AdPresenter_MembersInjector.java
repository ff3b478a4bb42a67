/*
 * Fills AdPresenter's injected fields: injectMembers delegates to injectFields, which runs the
 * BasePresenter injector first and then sets adModel from the provider, calling provider.get()
 * once per injection.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.player.models.ConfigModel;
import com.evsatix.player.player.models.data.ResourceModelImpl;
import com.evsatix.player.player.views.AdView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdPresenter_MembersInjector implements MembersInjector<AdPresenter> {
    private final MembersInjector<BasePresenter<AdView, ConfigModel>> superInjector;
    private final Provider<ResourceModelImpl> modelProvider;

    @Override
    public void injectMembers(AdPresenter instance) {
        injectFields(instance);
    }

    public AdPresenter_MembersInjector(
            MembersInjector<BasePresenter<AdView, ConfigModel>> superInjector,
            Provider<ResourceModelImpl> modelProvider) {
        // These are Java assert statements, so they only check when assertions are enabled;
        // otherwise null arguments are stored and fail later at injection.
        assert superInjector != null;
        this.superInjector = superInjector;assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public void injectFields(AdPresenter instance){
        // A null instance is rejected before anything is injected.
        if (instance == null){
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        superInjector.injectMembers(instance);
        // Set after the superclass step, so this field is the last one written.
        instance.adModel = modelProvider.get();
    }


    public static MembersInjector<AdPresenter> create(MembersInjector<BasePresenter<AdView, ConfigModel>> superInjector, Provider<ResourceModelImpl> modelProvider){
        return new AdPresenter_MembersInjector(superInjector, modelProvider);
    }
}
