/*
 * Loads, creates and moves play folders for a FolderListView. Each operation runs a model
 * Observable on the ThreadPools executor, handles the result on the main thread, and then updates
 * the view, finishes it, or posts RxBus events for other screens to react to. The constructor
 * supplies the PlayFolderModel used for loading, querying and moving. FolderRepository (for
 * create) and FolderListModel (for moving out of a detail list) are field-injected afterwards, so
 * neither is set until PlayFolderPresenter_MembersInjector has run.
 */
package com.evsatix.player.player.presenter;

import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.bean.EventDetailListMoveOutSuccess;
import com.evsatix.player.bean.EventMove;
import com.evsatix.player.bean.EventMoveCreatePlayFolder;
import com.evsatix.player.bean.EventPirvateScope;
import com.evsatix.player.bean.FolderMove;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.presenter2.MoveFolderPresenter;
import com.evsatix.player.player.models.PlayFolderModel;
import com.evsatix.player.player.models.data.FolderListModel;
import com.evsatix.player.player.models.data.FolderRepository;
import com.evsatix.player.player.models.data.PlayFolderModelImpl;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.views.FolderListView;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayFolderPresenter2 extends BasePresenter<FolderListView, PlayFolderModel> implements MoveFolderPresenter {

    /**
     * Set by PlayFolderPresenter_MembersInjector. Only createFolder reads it.
     */
    @Inject
    FolderRepository folderModel;
    /**
     * Set by PlayFolderPresenter_MembersInjector. Only moveFoldersOutOfDetail reads it.
     */
    @Inject
    FolderListModel folderListModel;

    @Inject
    public PlayFolderPresenter2(PlayFolderModelImpl model) {
        super(model);
    }

    @Override
    public void loadFolders(final int type) {
        PlayFolderModel playFolderModel = model;
        playFolderModel.loadFolders(type)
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
                    public void onNext(List<PlayFolder> playFolders) {
                        onFoldersLoaded(playFolders);
                    }

                    void onFoldersLoaded(List<PlayFolder> playFolders) {
                        FolderListView playFolderView = view;
                        playFolderView.showFolders(playFolders);
                    }
                });
    }

    @Override
    public void createFolder(final int type, String name) {
        // The second argument is passed as null. The emitted Long is the new folder's id.
        folderModel.createFolder(type, null, name)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        handleCreated(aLong);
                    }

                    void handleCreated(Long createId) {
                        // Example: an id of 5 re-queries folders of the same type, shows the
                        // loading indicator and the list, and posts "create_sucess". An id of 0 or
                        // less shows the empty state instead.
                        if (createId > 0) {
                            try {
                                PlayFolderModel model = PlayFolderPresenter2.this.model;
                                // This query runs synchronously on the main thread, because onNext
                                // is observed there.
                                List<PlayFolder> playFolders = model.queryFolders(type);
                                // If the query returns null, nothing is shown and no event is
                                // posted.
                                if (playFolders != null) {
                                    FolderListView folderView = view;
                                    folderView.showLoadingIndicator();
                                    folderView.showFolders(playFolders);
                                    RxBus.get().post("create_sucess", new EventMoveCreatePlayFolder(true));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            FolderListView folderView = view;
                            folderView.showEmptyState();
                        }
                    }
                });
    }

    @Override
    public void moveFolder(final int folderId, final String scopeName, int type, PlayFolder folder, List<PlayFolder> playFolders) {
        model.moveFolder(folder, playFolders)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        handleMoved(aLong);
                    }

                    void handleMoved(Long moveId) {
                        FolderListView folderListView = view;
                        // Any emitted value, whatever it holds, closes the view first and then
                        // posts three events in a fixed order: "move_success",
                        // "folder_move_success", then "move_scope_success".
                        folderListView.finish();
                        RxBus.get().post("move_success", new EventMove(true));
                        RxBus.get().post("folder_move_success", new FolderMove(folderId, scopeName, true));
                        RxBus.get().post("move_scope_success", new EventPirvateScope(scopeName, true));
                    }
                });
    }

    @Override
    public void moveFolderToScope(int folderId, final String scopeName, PlayFolder folder, List<PlayFolder> playFolders) {
        // Unlike moveFolder, only "move_scope_success" is posted after the view closes.
        model.moveFolderToScope(folder, playFolders)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        handleMovedToScope(aLong);
                    }

                    void handleMovedToScope(Long moveId) {
                        FolderListView folderListView = view;
                        folderListView.finish();
                        RxBus.get().post("move_scope_success", new EventPirvateScope(scopeName, true));
                    }
                });
    }

    @Override
    public void moveFoldersOutOfDetail(final int scopeId, final String scopeName, List<PlayFolder> playMoveList) {
        // The move-out uses folderListModel rather than the presenter's constructor model.
        folderListModel.moveOutOfDetail(playMoveList)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("aaas", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaas", e.toString());
                    }

                    @Override
                    public void onNext(Boolean moved) {
                        // The Boolean is not checked, so true and false both post the events and
                        // close the view.
                        handleMovedOut(moved);
                    }

                    void handleMovedOut(Boolean moved) {
                        // Both events are posted before the view is finished, which is the reverse
                        // of the order in moveFolder.
                        RxBus.get().post("detail_listmove_out_success", new EventDetailListMoveOutSuccess(true,
                                scopeName,
                                scopeId));
                        RxBus.get().post("move_success", new EventMove(true));
                        FolderListView folderListView = view;
                        folderListView.finish();
                    }
                });
    }
}
