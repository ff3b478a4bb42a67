/*
 * Handles multi-select state for folders shown in a PlayListView. The three bulk operations,
 * applySelection, clearSelection and selectAll, change the editing and selected flags on the
 * PlayFolder objects they are given, on a ThreadPools executor thread. Each then passes that same
 * list to the view's setFolders on the Android main thread. selectFolder changes one folder at
 * once on the caller's thread and redraws only that item. A null list or folder is ignored, and
 * the view is not touched.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.presenter2.PlayListPresenterBase;
import com.evsatix.player.player.models.FolderSelectModel;
import com.evsatix.player.player.models.data.FolderRepository;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.views.PlayListView;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view field read in every callback is inherited from BasePresenter. It is dereferenced
 * without a null check, so a view must be attached when each result reaches the main thread.
 */
public class FolderSelectPresenter extends BasePresenter<PlayListView, FolderSelectModel> implements PlayListPresenterBase {

    @Inject
    public FolderSelectPresenter(FolderRepository model) {
        super(model);
    }

    @Override
    public void applySelection(final boolean isSelected, List<PlayFolder> playFolders) {
        // With a null list no Observable is built, so the view keeps its current state.
        if (playFolders != null) {
            // The flags are changed on the background executor while the same objects may still be
            // shown by the view. Only setFolders runs on the main thread.
            Observable.create(new Observable.OnSubscribe<List<PlayFolder>>() {
                @Override
                public void call(Subscriber<? super List<PlayFolder>> subscriber) {
                    setFoldersSelected(playFolders, isSelected, subscriber);
                }
            }).subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<PlayFolder>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<PlayFolder> playFolders) {
                            // Runs on the main thread because of observeOn, so the view may be
                            // touched here.
                            onSelectionApplied(playFolders);
                        }

                        void onSelectionApplied(List<PlayFolder> playFolder) {
                            PlayListView playListView = view;
                            playListView.setFolders(playFolder);
                        }
                    });
        }
    }

    /**
     * Mutates the given items in place and emits that same list once. Only editing is set;
     * selected keeps its old value.
     */
    private static void setFoldersSelected(List<PlayFolder> playFolders, boolean isSelected, Subscriber<? super List<PlayFolder>> subscriber) {
        // Example: isSelected false turns editing off on each folder, and selected is left as it
        // was.
        for (PlayFolder playFolder : playFolders) {
            playFolder.setEditing(isSelected);
        }
        // onNext comes before onCompleted and is called once, so setFolders runs exactly once per
        // call, with the list the caller passed in.
        subscriber.onNext(playFolders);
        subscriber.onCompleted();
    }

    @Override
    public void clearSelection(List<PlayFolder> playFolders) {
        // A null list is skipped, as in applySelection.
        if (playFolders != null) {
            Observable.create(new Observable.OnSubscribe<List<PlayFolder>>() {
                @Override
                public void call(Subscriber<? super List<PlayFolder>> subscriber) {
                    clearSelectionOnSubscribe(playFolders, subscriber);
                }
            }).subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<PlayFolder>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<PlayFolder> playFolders) {
                            onSelectionCleared(playFolders);
                        }

                        void onSelectionCleared(List<PlayFolder> playFolders) {
                            PlayListView playListView = view;
                            playListView.setFolders(playFolders);
                        }
                    });
        }
    }

    /**
     * Clears both flags, unlike applySelection, which touches only editing.
     */
    static void clearSelectionOnSubscribe(List<PlayFolder> playFolders, Subscriber<? super List<PlayFolder>> subscriber) {
        // Example: a folder with editing true and selected true ends with both false.
        for (PlayFolder playFolder : playFolders) {
            playFolder.setEditing(false);
            playFolder.setSelected(false);
        }
        // The emitted list is the caller's own list, now changed in place.
        subscriber.onNext(playFolders);
        subscriber.onCompleted();
    }

    /**
     * Marks every given folder both selected and editing, then redraws the whole list on the main
     * thread. A null list does nothing.
     */
    @Override
    public void selectAll(List<PlayFolder> playFolders) {
        if (playFolders != null) {
            Observable.create(new Observable.OnSubscribe<List<PlayFolder>>() {
                @Override
                public void call(Subscriber<? super List<PlayFolder>> subscriber) {
                    selectAllOnSubscribe(playFolders, subscriber);
                }
            }).subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<PlayFolder>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<PlayFolder> playFolders) {
                            onAllSelected(playFolders);
                        }

                        void onAllSelected(List<PlayFolder> playFolders) {
                            PlayListView playListView = view;
                            playListView.setFolders(playFolders);
                        }
                    });
        }
    }

    /**
     * Example: two folders with selected false and editing false both become true and true before
     * the list is emitted once.
     */
    static void selectAllOnSubscribe(List<PlayFolder> playFolders, Subscriber<? super List<PlayFolder>> subscriber) {
        for (PlayFolder playFolder : playFolders) {
            playFolder.setSelected(true);
            playFolder.setEditing(true);
        }
        subscriber.onNext(playFolders);
        subscriber.onCompleted();
    }

    @Override
    public void selectFolder(PlayFolder playFolder) {
        // Runs synchronously on the caller's thread, changes only editing and redraws just
        // this one folder.
        if (playFolder != null) {
            // Only editing is set here, so selected keeps its previous value, which is the same as
            // applySelection(true, ...).
            playFolder.setEditing(true);
            // Uses updateFolder rather than setFolders so that just this item is redrawn. view
            // must be non-null, as it is not checked.
            view.updateFolder(playFolder);
        }
    }
}
