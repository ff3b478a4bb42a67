/*
 * Lists private-space folders and sends picked files through two parts. folderModule reads a
 * folder on the ThreadPools executor, and the list is delivered on the main thread to the view.
 * sendFiles is handed unchanged to a private SendFilePresenter2. attachView and detachView pass
 * the view to both the base presenter and that sender, so both always point at the same screen.
 */
package com.evsatix.player.share.presenters;

import android.support.annotation.NonNull;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.IShareFile;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.own.models.impl.PrivateFolderModule;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.share.models.impl.SelectVideosModel;
import com.evsatix.player.share.models.impl.ShareSelectRepository;
import com.evsatix.player.share.views.PrivateVideoView;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the private-space picker. It lists a private folder (folders first, then videos)
 * and offers the picked files to the linked receiver through a SendFilePresenter2 that reports
 * the answer to the same view.
 */
public class PrivateVideoPresenter extends BasePresenter<PrivateVideoView, ShareSelectRepository> implements PrivateVideoPresenterBase {

    @Inject
    PrivateFolderModule folderModule;

    /**
     * Set by PrivateVideoPresenterMembersInjector together with folderModule after construction,
     * so neither field can be used inside the constructor.
     */
    @Inject
    SelectVideosModel videosModel;

    /**
     * Built here rather than injected, so each presenter has its own sender, and that sender's
     * view follows this presenter's attach and detach.
     */
    private final SendFilePresenter2 sender = new SendFilePresenter2(null);

    @Inject
    public PrivateVideoPresenter(ShareSelectRepository model) {
        super(model);
    }

    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);
        // The sender gets the same view object, so send answers land on the screen this presenter
        // serves.
        sender.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        // The sender is detached too, so neither object keeps a reference to the screen after it
        // goes.
        sender.detachView();
    }

    /**
     * Reads the private folder parentId (the top level for null) on the shared pool; the list is
     * read anew on every call and replaces what the view shows. A failure leaves the view as it
     * is.
     */
    @Override
    public void loadFolders(String parentId, boolean reload) {
        folderModule.loadFolders(parentId)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlayFolder>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<PlayFolder> folders) {
                        // The view may have been detached while the read was running; in that case
                        // the folders are dropped.
                        if (view != null) {
                            view.showFolders(folders);
                        }
                    }
                });
    }

    @Override
    public void sendFiles(List<IShareFile> shareFiles) {
        sender.sendFiles(shareFiles);
    }
}
