/*
 * Injects a SearchCachePresenter in two steps. It first runs the injector for its BasePresenter
 * supertype, then sets the presenter's own model field from a DownloadCountModule provider. That
 * field hides the inherited model, so both fields get filled: fetchVideoList uses this one, and
 * searchVideos uses super.model.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.own.models.impl.DownloadCountModule;
import com.evsatix.player.player.models.SearchPageModel;
import com.evsatix.player.player.views.VideoView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchCacheMembersInjector implements MembersInjector<SearchCachePresenter> {
    private final MembersInjector<
            BasePresenter<VideoView, SearchPageModel>>
            membersInjector;

    private final Provider<DownloadCountModule> modelProvider;

    public SearchCacheMembersInjector(
            MembersInjector<
                    BasePresenter<VideoView, SearchPageModel>>
                    membersInjector,
            Provider<DownloadCountModule> modelProvider) {
        // These asserts only run when Java assertions are enabled, so a null argument can
        // otherwise slip through to injectMembers.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(SearchCachePresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        // Set after the supertype injection. Each call takes a new value from the provider for the
        // subclass field.
        instance.model = modelProvider.get();
    }

    public static MembersInjector<SearchCachePresenter> create(
            MembersInjector<
                    BasePresenter<VideoView, SearchPageModel>>
                    membersInjector,
            Provider<DownloadCountModule> modelProvider) {
        return new SearchCacheMembersInjector(membersInjector, modelProvider);
    }
}
