/*
 * Builds a new VideoPresenter on each get(): newInstance calls the constructor with a
 * SearchVideoModelImpl from the provider, then runs the members injector so the fields that search
 * and follow need are set before return.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.player.models.data.SearchVideoModelImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPresenter_Factory implements Factory<VideoPresenter> {
    private final MembersInjector<VideoPresenter> injector;
    private final Provider<SearchVideoModelImpl> provider;

    @Override
    public VideoPresenter get() {
        return newInstance();
    }

    public VideoPresenter_Factory(MembersInjector<VideoPresenter> injector,
            Provider<SearchVideoModelImpl> provider) {
        assert injector != null;
        this.injector = injector;
        // The asserts only run when Java assertions are enabled, so null arguments otherwise
        // surface on the first get().
        assert provider != null;
        this.provider = provider;
    }



    public VideoPresenter newInstance(){
        VideoPresenter ins = new VideoPresenter(provider.get());
        injector.injectMembers(ins);
        return ins;
    }

    public static Factory<VideoPresenter> create(MembersInjector<VideoPresenter> injector, Provider<SearchVideoModelImpl> provider){
        return new VideoPresenter_Factory(injector, provider);
    }
}
