/*
 * Handles folder selection. Each list operation wraps the folders in an OnSubscribe whose static
 * emit helper below changes the editing and selected flags on the ThreadPools executor, and the
 * same list then reaches view.refreshFolders on the main thread. Each helper walks the list, calls
 * onNext once and completes, so each call yields one refresh. Null inputs are ignored before any
 * Rx work starts.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.presenter2.FolderSelectContract;
import com.evsatix.player.player.models.FolderSelectModel;
import com.evsatix.player.player.models.data.FolderRepository;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.views.FolderSelectView;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FolderSelectPresenter2 extends BasePresenter<FolderSelectView, FolderSelectModel> implements FolderSelectContract {

    /**
     * The repository is handed to BasePresenter as the model; FolderSelectPresenterFactory
     * supplies it.
     */
    @Inject
    public FolderSelectPresenter2(FolderRepository folderRepository) {
        super(folderRepository);
    }

    @Override
    public void setFoldersSelected(boolean selected, List<PlayFolder> folders) {
        // A null list creates no Observable, so the view is not refreshed.
        if (folders != null) {
            Observable.create(SetFoldersSelectedOnSubscribe.of(folders, selected))
                    .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResult((List) o);
                        }

                        public void handleResult(List<PlayFolder> folders) {
                            view.refreshFolders(folders);
                        }
                    });

        }
    }

    /**
     * Sets only the editing flag to the given value and leaves selected as it is. The folders are
     * changed in place on the worker thread and the same list instance is emitted. Example: with
     * false, three selected folders in edit mode leave edit mode but stay selected.
     */
    static void emitSelection(List folders, boolean selected, Subscriber subscriber) {
        for (PlayFolder folder : (List<PlayFolder>) folders) {
            folder.setEditing(selected);
        }
        subscriber.onNext(folders);
        subscriber.onCompleted();
    }

    @Override
    public void deselectFolders(List<PlayFolder> folders) {
        if (folders != null) {
            Observable.create(ClearFoldersSelectionOnSubscribe.of(folders))
                    .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResult((List) o);
                        }

                        public void handleResult(List<PlayFolder> folders) {
                            view.refreshFolders(folders);
                        }
                    });
        }
    }

    /**
     * Clears both flags on every folder. An empty list still emits once, giving a refresh with no
     * items.
     */
    static void emitDeselected(List folders, Subscriber subscriber) {
        for (PlayFolder folder : (List<PlayFolder>) folders) {
            folder.setEditing(false);
            folder.setSelected(false);
        }
        subscriber.onNext(folders);
        subscriber.onCompleted();
    }

    @Override
    public void selectAll(List<PlayFolder> folders) {
        if (folders != null) {
            Observable.create(SelectAllFoldersOnSubscribe.of(folders))
                    .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            handleResult((List) o);
                        }

                        public void handleResult(List<PlayFolder> folders) {
                            view.refreshFolders(folders);
                        }

                    });

        }
    }

    /**
     * Sets both selected and editing to true on every folder, the opposite of emitDeselected.
     */
    static void emitSelected(List folders, Subscriber subscriber) {

        for (PlayFolder folder : (List<PlayFolder>) folders) {
            folder.setSelected(true);
            folder.setEditing(true);
        }

        subscriber.onNext(folders);
        subscriber.onCompleted();

    }

    /**
     * Unlike the list operations, this runs synchronously on the caller's thread, sets only
     * editing and redraws just that folder.
     */
    @Override
    public void selectFolder(PlayFolder folder) {
        if (folder != null) {
            folder.setEditing(true);
            view.updateFolder(folder);
        }
    }

}
