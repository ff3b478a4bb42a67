/*
 * Fills SelectVideosComponent's @Inject field. The base presenter's injector runs first, then
 * videosModel is taken from its provider. The factory calls this right after construction.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.share.models.impl.SelectFolderModel;
import com.evsatix.player.share.models.impl.SelectVideosModel;
import com.evsatix.player.share.views.ShareImageView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SelectVideosComponent's injected field after the base presenter's members.
 */
public final class SelectVideosComponentMembersInjector implements MembersInjector<SelectVideosComponent> {
    private final MembersInjector<BasePresenter<ShareImageView, SelectFolderModel>> baseMembersInjector;
    private final Provider<SelectVideosModel> videosModelProvider;

    public SelectVideosComponentMembersInjector(
            MembersInjector<BasePresenter<ShareImageView, SelectFolderModel>> baseMembersInjector,
            Provider<SelectVideosModel> videosModelProvider) {
        // These checks run only with assertions enabled; a null provider otherwise fails later, in
        // injectMembers.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert videosModelProvider != null;
        this.videosModelProvider = videosModelProvider;
    }

    @Override
    public void injectMembers(SelectVideosComponent instance) {
        // A null instance is refused at once, with a clear message, before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base first, so superclass fields are in place before the subclass field.
        baseMembersInjector.injectMembers(instance);
        // The provider's scope decides whether this is a fresh model or a shared one.
        instance.videosModel = videosModelProvider.get();
    }

    public static MembersInjector<SelectVideosComponent> create(
            MembersInjector<BasePresenter<ShareImageView, SelectFolderModel>> baseMembersInjector,
            Provider<SelectVideosModel> videosModelProvider) {
        return new SelectVideosComponentMembersInjector(baseMembersInjector, videosModelProvider);
    }
}
