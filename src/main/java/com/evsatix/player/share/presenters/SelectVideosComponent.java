/*
 * Serves the two folder picker screens and does nothing but send: sendFiles passes the list
 * unchanged to a private SendFilePresenter2. attachView and detachView forward the view to that
 * sender as well, so its answers reach whichever screen is attached.
 */
package com.evsatix.player.share.presenters;

import android.support.annotation.NonNull;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.IShareFile;
import com.evsatix.player.share.models.impl.SelectFolderModel;
import com.evsatix.player.share.models.impl.SelectVideosModel;
import com.evsatix.player.share.views.ShareImageView;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter of the two picker screens (the videos of a folder, the images of a folder). The
 * picked files are offered to the linked receiver by a SendFilePresenter2 that reports the
 * answer to the same view: accepted clears the picks and opens the wait screen, refused shows a
 * toast.
 */
public class SelectVideosComponent extends BasePresenter<ShareImageView, SelectFolderModel> implements SelectVideosPresenter {

    /**
     * Set by SelectVideosComponentMembersInjector after the constructor has returned.
     */
    @Inject
    SelectVideosModel videosModel;

    /**
     * Each presenter gets its own sender, built here instead of injected, so the sender's view
     * follows this presenter's.
     */
    private final SendFilePresenter2 sender = new SendFilePresenter2(null);

    @Inject
    public SelectVideosComponent(SelectFolderModel model) {
        super(model);
    }

    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);
        sender.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Detaching the sender as well means neither object keeps the screen once it is gone.
        sender.detachView();
    }

    @Override
    public void sendFiles(List<IShareFile> shareFiles) {
        sender.sendFiles(shareFiles);
    }
}
