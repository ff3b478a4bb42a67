/*
 * Drives folder management. Each operation runs a repository or model Observable on the
 * ThreadPools executor, observes on the main thread and pushes the resulting folder list into the
 * view. The presenter registers on RxBus while a view is attached and both posts and receives the
 * unlock and delete events, so a successful unlock or delete leads to a reload of the selected
 * folder through updateFolderLock. The small Func1 and Action1 classes call back into its
 * package-private fetchFolder, findFolder, showUnlockedFolders and showError. attachView must come
 * before any operation, because the callbacks use view.
 */
package com.evsatix.player.player.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.EventDelete;
import com.evsatix.player.bean.EventMove;
import com.evsatix.player.bean.EventPlayFolderPlayTime;
import com.evsatix.player.bean.EventUnLock;
import com.evsatix.player.bean.FolderMove;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.presenter2.FolderManageContract;
import com.evsatix.player.player.models.FolderManageModel;
import com.evsatix.player.player.models.data.FolderListModel;
import com.evsatix.player.player.models.data.FolderRepository;
import com.evsatix.player.player.models.db.dao.FolderDao;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.views.FolderEditView;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FolderManagePresenter extends BasePresenter<FolderEditView, FolderManageModel> implements FolderManageContract {

    /**
     * Field-injected after construction, so it is still null inside the constructor. It serves
     * unlock, create, delete and update, while model serves loads and moves.
     */
    @Inject
    FolderRepository folderRepository;

    @Override
    public void attachView(@NonNull BaseView view) {
        super.attachView(view);
        // Registering only after super.attachView means the @Subscribe handlers below can fire
        // only once view is set, and they use it without a null check.
        RxBus.get().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Only the bus registration is undone here; the Rx subscriptions started below are not
        // stored, so detaching does not stop them.
        RxBus.get().unregister(this);
    }

    @Inject
    public FolderManagePresenter(FolderListModel folderListModel) {
        super(folderListModel);
    }

    @Override
    public void unlockFolders(String folderName, List<PlayFolder> folders) {
        // The repository unlocks the folders and emits a Boolean, FolderLookupFunc turns that into
        // model.loadFolders(folderName), and the loaded list reaches FolderListAction on the main
        // thread; an error anywhere reaches ErrorAction.
        folderRepository.unlockFolders(folders)
                .flatMap(FolderLookupFunc.of(this, folderName))
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FolderListAction.of(this), ErrorAction.of(this));
    }

    /**
     * Called by FolderLookupFunc inside flatMap, so the load starts on the executor thread that
     * emitted the unlock result.
     */
    Observable fetchFolder(String name, Boolean aBoolean) {
        return model.loadFolders(name);
    }

    void showUnlockedFolders(List folders) {
        // The view is updated before the post. If the event's refresh flag is set, the post
        // reaches this presenter's own unLockSuccess, which reloads the selected folder, so one
        // unlock can produce two view updates.
        view.showHiddenFolders(folders);
        RxBus.get().post("un_private_success", new EventUnLock(true));
    }

    void showError(Throwable throwable) {
        // Any error from the unlock chain only clears the view's selection.
        view.clearSelection();
    }

    @Override
    public void moveFolders(String folderName, List<PlayFolder> folders) {
        // Same shape as unlockFolders, but the model performs the move and FolderMoveFunc reloads
        // folderName. The onError below is empty, so a failed move produces no view update and no
        // events.
        model.moveFolders(folders)
                .flatMap(FolderMoveFunc.of(this, folderName))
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
                        view.showHiddenFolders(folders);
                        // The unqualified hashCode() resolves to the anonymous Subscriber's own
                        // hash, not the presenter's, because the innermost enclosing class already
                        // has that method.
                        RxBus.get().post("folder_move_success", new FolderMove(hashCode(), folderName, true));
                        RxBus.get().post("move_success", new EventMove(true));
                    }

                });
    }


    /**
     * Same load as fetchFolder, reached through FolderMoveFunc.
     */
    Observable findFolder(String folderName, Boolean aBoolean) {
        return model.loadFolders(folderName);
    }


    @Override
    public void moveFolder(PlayFolder folder, String folderName) {
        // createFolder emits a Long, and handleResult below branches on it.
        folderRepository.createFolder(1001, folder, folderName)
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
                        handleResult((Long) o);
                    }

                    public void handleResult(Long aLong) {
                        // Unboxes the Long. A 0 only shows the progress indicator and ends there;
                        // any other value, for example 5, starts loadFolders(folder.getId()).
                        if (aLong == 0) {
                            view.showProgress();
                        } else {
                            // Nested load. A null list is skipped; otherwise the folders are shown
                            // before hideProgress.
                            model.loadFolders(folder.getId())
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

                                        public void handleResult(List<PlayFolder> list) {
                                            if (list != null) {
                                                view.showFolderList(list);
                                                view.hideProgress();
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public void onFolderClicked(String folderName) {

    }

    @Override
    public void deleteFolders(String folderName, List<PlayFolder> list) {
        // The repository deletes the listed folders under folderName. The emitted list is ignored
        // and only un_delete_success is posted, which deleteSuccess below turns into a reload of
        // the selected folder.
        folderRepository.deleteFolders(folderName, list)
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

                    public void handleResult(List<PlayFolder> list) {
                        RxBus.get().post("un_delete_success", new EventDelete(true));
                    }
                });
    }

    @Override
    public void addFolder(String currentFolderName, String folderName, int position, PlayFolder folder) {
        // The name check is a synchronous DAO lookup on the calling thread, made before any Rx
        // work. If the name already exists, only progress is shown and no rename happens.
        PlayFolder result = FolderDao.getInstance().findByName(folderName);
        if (result != null) {
            view.showProgress();
        } else {
            // The caller's folder object is renamed in place before it is persisted, so it carries
            // the new name even if updateFolder later fails.
            folder.setName(folderName);
            // ToggleMapper, built with currentFolderName, flatMaps the update result into a
            // further Observable, and the list that Observable emits is shown after progress is
            // hidden.
            folderRepository.updateFolder(folder)
                    .flatMap(ToggleMapper.create(this, currentFolderName))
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

                        public void handleResult(List<PlayFolder> playFolders) {
                            view.hideProgress();
                            view.showFolderList(playFolders);
                        }

                    });
        }
    }

    /**
     * Package-private load by folder name, matching fetchFolder and findFolder.
     */
    Observable loadFolder(String folderName, Boolean aBoolean) {
        return model.loadFolders(folderName);
    }

    @Subscribe(tags = {@Tag("update_normal_play_folder_time")}, thread = EventThread.MAIN_THREAD)
    public void updatePlayTime(EventPlayFolderPlayTime event) {
        // Only events with the refresh flag set reach the view; the RxBus annotation delivers them
        // on the main thread.
        if (event.isRefresh()) {
            view.showFolderDetail(event.getVideoDirectory());
        }
    }

    @Subscribe(tags = {@Tag("un_private_success")}, thread = EventThread.MAIN_THREAD)
    public void unLockSuccess(EventUnLock event) {
        if (event.isRefresh()) {
            // With no selected folder, null is passed, TextUtils.isEmpty(null) is true in
            // updateFolderLock, and nothing reloads.
            unlockFolder(view.getSelectedFolder() == null ? null : view.getSelectedFolder().getId());
        }
    }

    @Subscribe(tags = {@Tag("un_delete_success")}, thread = EventThread.MAIN_THREAD)
    public void deleteSuccess(EventDelete event) {
        if (event.isRefresh()) {
            // Same reload as unLockSuccess, triggered by the post in deleteFolders.
            unlockFolder(view.getSelectedFolder() == null ? null : view.getSelectedFolder().getId());
        }
    }

    @Override
    public void updateFolderLock(String folderName, boolean hidden) {
        // A null or empty name does nothing. Otherwise the folders in the given hidden state are
        // loaded and replace the view's list.
        if (!TextUtils.isEmpty(folderName)) {
            model.loadFoldersByState(folderName, hidden)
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

                        public void handleResult(List<PlayFolder> list) {
                            view.showFolderList(list);
                        }
                    });
        }
    }

    @Override
    public void unlockFolder(String folderName) {
        // Loads the folder's non-hidden contents.
        updateFolderLock(folderName, false);
    }
}
