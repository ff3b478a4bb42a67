/*
 * Dagger members injector for ShareVideosFragment. It first runs baseInjector on the
 * BaseSharePresenterFragment<VideosPresenter> part, then assigns the fragment's own presenter
 * field from a FolderListPresenter provider. The subclass field is written after all base
 * injection.
 */
package com.evsatix.player.share.views.impl.fragment;

import com.evsatix.player.share.presenters.FolderListPresenter;
import com.evsatix.player.share.presenters.VideosPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareVideosFragmentMembersInjector implements MembersInjector<ShareVideosFragment> {
    private final MembersInjector<BaseSharePresenterFragment<VideosPresenter>> baseInjector;
    private final Provider<FolderListPresenter> presenterProvider;

    public ShareVideosFragmentMembersInjector(
            MembersInjector<BaseSharePresenterFragment<VideosPresenter>> baseInjector,
            Provider<FolderListPresenter> presenterProvider) {
        // These asserts only run with assertions enabled; otherwise a null provider or injector is
        // stored and fails at the first injectMembers call.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ShareVideosFragment instance) {
        // Null fragments are rejected up front, before baseInjector or the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    /**
     * Static factory that just forwards both arguments to the constructor.
     */
    public static MembersInjector<ShareVideosFragment> create(
            MembersInjector<BaseSharePresenterFragment<VideosPresenter>> baseInjector,
            Provider<FolderListPresenter> presenterProvider) {
        return new ShareVideosFragmentMembersInjector(
                baseInjector, presenterProvider);
    }

}
