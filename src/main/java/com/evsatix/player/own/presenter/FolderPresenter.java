/*
 * Drives folder selection state for a FolderView by setting PlayFolder flags and pushing the list
 * back to the view. setFoldersSelected, selectAllFolders and deselectFolders each wrap a static
 * apply method in an OnSubscribe. That method runs on the shared ThreadPools executor, and the
 * changed list reaches view.showFolders on the Android main thread. The list the caller passed in
 * is changed in place and emitted as is, so the view gets the same PlayFolder objects back.
 * selectFolder instead marks one folder on the calling thread, with no background step.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.own.models.FolderModel;
import com.evsatix.player.own.models.impl.FolderModelImpl;
import com.evsatix.player.own.presenter.FolderSelectionPresenter;
import com.evsatix.player.own.views.FolderView;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***********************************************************************************
 *
 *          * 分组
 *
 ***********************************************************************************/
public class FolderPresenter extends BasePresenter<FolderView, FolderModel> implements FolderSelectionPresenter {

    /**
     * Dagger builds this presenter through FolderPresenterFactory, which runs member injection
     * after the constructor.
     */
    @Inject
    public FolderPresenter(FolderModelImpl model) {
        super(model);
    }

    @Override
    public void setFoldersSelected(boolean selected, List<PlayFolder> folders) {
        // A null list is ignored: no background work runs and the view is not refreshed.
        if (folders != null) {
            // Subscribing starts applySelection on an executor thread, and observeOn moves the
            // emitted list to the main thread before showFolders touches the view; the empty
            // onError means a failure leaves the view unchanged.
            Observable.create(FolderSelectOnSubscribe.create(folders, selected))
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
                        public void onNext(Object object) {
                            updateView((List<PlayFolder>) object);
                        }

                        private void updateView(List<PlayFolder> folders) {
                            view.showFolders(folders);
                        }
                    });
        }
    }


    /**
     * Sets the editing flag of every folder to the given value, then emits the same list once and
     * completes. An empty list still emits, so the view is redrawn with nothing changed.
     */
    static void applySelection(List folders, boolean selected, Subscriber subscriber) {
        for (PlayFolder folder : (List<PlayFolder>) folders) {
            folder.setEditing(selected);
        }
        subscriber.onNext(folders);
        subscriber.onCompleted();
    }

    @Override
    public void selectFolder(PlayFolder playFolder) {
        // Unlike the list operations, this runs at once on the caller's thread and reports through
        // onFolderSelected, not showFolders; a null folder is ignored.
        if (playFolder != null) {
            playFolder.setEditing(true);//移动默认选中该分组
            view.onFolderSelected(playFolder);
        }
    }

    @Override
    public void selectAllFolders(List<PlayFolder> folders) {
        if (folders != null) {
            Observable.create(FolderSelectAllOnSubscribe.create(folders))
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
                        public void onNext(Object list) {
                            updateView((List<PlayFolder>) list);
                        }

                        private void updateView(List<PlayFolder> list) {
                            view.showFolders(list);
                        }
                    });
        }
    }

    /**
     * Marks every folder selected and leaves the editing flag as it was, then emits the list and
     * completes.
     */
    static void applySelectAll(List folders, Subscriber subscriber) {
        for (PlayFolder folder : (List<PlayFolder>) folders) {
            folder.setSelected(true);
            folder.setSelected(true);
        }
        subscriber.onNext(folders);
        subscriber.onCompleted();
    }





    @Override
    public void deselectFolders(List<PlayFolder> folders) {
        if (folders != null) {
            // Same thread path as setFoldersSelected: the flags are reset on the executor, and the
            // list is delivered to showFolders on the main thread.
            Observable.create(FolderDeselectOnSubscribe.create(folders))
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
                        public void onNext(Object list) {
                            updateView((List<PlayFolder>) list);
                        }

                        private void updateView(List<PlayFolder> list) {
                            view.showFolders(list);
                        }
                    });
        }
    }

    /**
     * Clears both editing and selected on every folder, which undoes what applySelection(true) and
     * applySelectAll set, then emits the list and completes.
     */
    static void applyDeselectAll(List folders, Subscriber subscriber) {
        for (PlayFolder folder : (List<PlayFolder>) folders) {
            folder.setEditing(false);
            folder.setSelected(false);
        }
        subscriber.onNext(folders);
        subscriber.onCompleted();
    }



}
