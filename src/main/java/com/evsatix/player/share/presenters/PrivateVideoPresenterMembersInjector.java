/*
 * Fills the @Inject fields of PrivateVideoPresenter. The base presenter's injector runs first,
 * then folderModule and videosModel are each taken from their provider at injection time. The
 * factory calls this right after the constructor, so a presenter is complete only once
 * injectMembers returns.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.own.models.impl.PrivateFolderModule;
import com.evsatix.player.share.models.impl.SelectVideosModel;
import com.evsatix.player.share.models.impl.ShareSelectRepository;
import com.evsatix.player.share.views.PrivateVideoView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets PrivateVideoPresenter's injected fields after the base presenter's members.
 */
public final class PrivateVideoPresenterMembersInjector implements MembersInjector<PrivateVideoPresenter> {
    private final MembersInjector<BasePresenter<PrivateVideoView, ShareSelectRepository>> baseMembersInjector;
    private final Provider<PrivateFolderModule> folderModuleProvider;
    private final Provider<SelectVideosModel> videosModelProvider;

    public PrivateVideoPresenterMembersInjector(
            MembersInjector<BasePresenter<PrivateVideoView, ShareSelectRepository>> baseMembersInjector,
            Provider<PrivateFolderModule> folderModuleProvider,
            Provider<SelectVideosModel> videosModelProvider) {
        // These checks run only when assertions are enabled. Otherwise a null provider is stored
        // and fails later, inside injectMembers.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert folderModuleProvider != null;
        this.folderModuleProvider = folderModuleProvider;
        assert videosModelProvider != null;
        this.videosModelProvider = videosModelProvider;
    }

    @Override
    public void injectMembers(PrivateVideoPresenter instance) {
        // A null instance is refused at once, with an explicit message, before any field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base members come first, so superclass fields are in place before the subclass fields
        // are set.
        baseMembersInjector.injectMembers(instance);
        // The provider's scope, not this code, decides whether each call yields a new object or a
        // shared one.
        instance.folderModule = folderModuleProvider.get();
        instance.videosModel = videosModelProvider.get();
    }

    public static MembersInjector<PrivateVideoPresenter> create(
            MembersInjector<BasePresenter<PrivateVideoView, ShareSelectRepository>> baseMembersInjector,
            Provider<PrivateFolderModule> folderModuleProvider,
            Provider<SelectVideosModel> videosModelProvider) {
        return new PrivateVideoPresenterMembersInjector(baseMembersInjector, folderModuleProvider, videosModelProvider);
    }
}
