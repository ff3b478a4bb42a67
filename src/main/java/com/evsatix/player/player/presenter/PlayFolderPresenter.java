/*
 * Presents the folder list of a FolderManageView by passing scan, save, create, delete and rename
 * requests to FolderSelectModel (creation also uses MediaScanner, renaming also uses FolderDao)
 * and turning their results into view calls. Deletes, renames and creations run on the ThreadPools
 * executor and are observed on the main thread. saveFolders subscribes on the main thread, and
 * scanFolders hands a listener to the model. attachView registers the presenter on RxBus and a
 * MediaStore content observer, and detachView undoes both, so the bus handlers only fire between
 * those two calls. Successful saves, deletes, moves, unlocks and folder creations each end in
 * scanFolders, which reloads the list.
 */
package com.evsatix.player.player.presenter;

import android.content.Context;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.extramoviespro.R;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.EventDelete;
import com.evsatix.player.bean.EventMove;
import com.evsatix.player.bean.EventMoveCreatePlayFolder;
import com.evsatix.player.bean.EventNormalPlayTime;
import com.evsatix.player.bean.EventScaned;
import com.evsatix.player.bean.EventUnLock;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.models.FolderSelectModel;
import com.evsatix.player.player.models.db.dao.FolderDao;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.models.data.FolderRepository;
import com.evsatix.player.player.presenter2.PlayListPresenter;
import com.evsatix.player.player.scan.MediaScanner;
import com.evsatix.player.player.scan.callback.ScanListener;
import com.evsatix.player.player.scan.observer.MediaScanObserver;
import com.evsatix.player.player.views.FolderManageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps no folder list of its own: each result goes straight to the inherited view field, which is
 * only usable between attachView and detachView.
 */
public class PlayFolderPresenter extends BasePresenter<FolderManageView, FolderSelectModel>
        implements PlayListPresenter {

    /**
     * Non-null only between attachView and detachView. The null check in detachView relies on it
     * so that a second detach does not unregister again.
     */
    private MediaScanObserver mediaScanObserver;

    @Inject
    public PlayFolderPresenter(FolderRepository mFolder) {
        // Hands the repository to BasePresenter as the model that the requests below go through.
        super(mFolder);
    }

    /**
     * Rescans through the model. The listener writes straight to view, so a view must be attached
     * when the results arrive. onError does nothing, so the view is not told about a failed scan.
     */
    @Override
    public void scanFolders(Context p) {
        model.scanFolders(p, new ScanListener() {
            @Override
            public void onStart() {
                view.showRenameDone();
            }

            @Override
            public void onScanned(List<PlayFolder> results) {
                view.showAllFolders(results);
                view.showMoveDone();
            }

            @Override
            public void onError(Throwable th) {

            }
        });
    }

    @Override
    public void saveFolders(List<PlayFolder> data) {
        // subscribeOn the main thread keeps the save on the UI thread unless the model's
        // observable switches threads. Both outcomes call showDelete, but only success also
        // rescans.
        model.saveFolders(data).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFoldersSaved, this::onSaveError);
    }

    /**
     * The flag is not checked, so an emitted false is handled the same as true: showDelete, then a
     * fresh scan.
     */
    private void onFoldersSaved(Boolean saved) {
        view.showDelete();
        scanFolders(PlayerApplication.getAppContext());
    }

    /**
     * Calls showDelete as the success path does, but skips the rescan.
     */
    private void onSaveError(Throwable th) {
        view.showDelete();
    }

    @Override
    public void queryFolders(String directory) {
        // The id createFolder returns picks the path. If it is positive (the folder was made),
        // loadFolderList starts a scan. Otherwise (the name is taken) it returns null, and
        // onFoldersLoaded turns that into showMove.
        model.createFolder(1001, null, directory).map(this::loadFolderList)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onFoldersLoaded, th -> { });
    }

    /**
     * Runs on the ThreadPools executor. For a positive id it starts a scan whose results go
     * straight to the view, then returns an empty list. For zero or less it returns null. Only
     * whether the list is null matters to the caller.
     */
    private List loadFolderList(Long mLong) {
        List<PlayFolder> list = null;
        // mLong is unboxed here, so a null id from createFolder would throw NullPointerException
        // inside map and end in the empty error handler in queryFolders.
        if (mLong > 0) {
            // The scan listener is the only way the new folder list reaches the view. The empty
            // list returned below carries no folders and only marks success.
            MediaScanner.getInstance(PlayerApplication.getAppContext()).scan(false, new ScanListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onScanned(List<PlayFolder> results) {
                    // showSelectAll runs for every result, including null or empty ones.
                    // showAllFolders is only given a non-empty list, so an empty scan does not
                    // clear the shown folders.
                    view.showSelectAll();
                    if (results != null && !results.isEmpty()) {
                        view.showAllFolders(results);
                    }
                }

                @Override
                public void onError(Throwable th) {

                }
            });
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Only the null case acts. A non-null list means the folder was created, and the scan started
     * in loadFolderList updates the view itself.
     */
    void onFoldersLoaded(List folders) {
        if (folders == null) {
            view.showMove();
        }
    }

    @Override
    public void deleteFolders(List<PlayFolder> srcFolders) {
        // The delete runs on the executor. A failure only calls showDelete. A success rescans and
        // posts un_delete_success, which this registered presenter receives again in
        // deleteSuccess.
        model.deleteFolders(srcFolders)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlayFolder>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showDelete();
                    }

                    @Override
                    public void onNext(List<PlayFolder> folders) {
                        onFoldersDeleted(folders);
                    }

                    // The deleted list is not read; only the fact that the delete emitted matters.
                    public void onFoldersDeleted(List<PlayFolder> deleted) {

                        scanFolders(PlayerApplication.getAppContext());
                        // Because this presenter is registered on RxBus, this post reaches
                        // deleteSuccess, which calls scanFolders a second time after the call
                        // above.
                        RxBus.get().post("un_delete_success", new EventDelete(true));
                    }
                });
    }

    @Override
    public void renameFolder(final String newName, final int index, final PlayFolder renameFolder) {
        // The name check runs on the calling thread before any Rx work. If the name is taken,
        // showMove is called and the folder and model are left unchanged.
        FolderDao folderDao = FolderDao.getInstance();
        if (folderDao.findByName(newName) != null)
            view.showMove();
        else {
            // The name is set on the caller's object before the update, so it keeps the new name
            // even if the update fails or returns false.
            renameFolder.setName(newName);
            model.updateFolder(renameFolder).subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            onRenamed(aBoolean);
                        }

                        public void onRenamed(Boolean aBoolean) {
                            // On true, the row at index is replaced with renameFolder, so index
                            // must still match the folder's position in the view's list. On false,
                            // the rename_fail string is shown as a toast after showRename.
                            if (aBoolean) {
                                view.showSelectAll();
                                view.updateFolderAt(index, renameFolder);
                            } else {
                                view.showRename();
                                view.showToast(PlayerApplication.getAppContext().getString(R.string.rename_fail));
                            }
                        }
                    });
        }
    }

    @Override
    public void release() {

    }

    /**
     * Every bus handler here runs on the main thread, so it can touch view directly. Events whose
     * isRefresh is false are ignored.
     */
    @Subscribe(tags = @Tag("change"), thread = EventThread.MAIN_THREAD)
    public void needRefreshList(EventScaned event) {
        if (event.isRefresh()) {
            List<PlayFolder> data = event.getVideoModels();
            // Only a non-empty list replaces what is shown, so a refresh carrying no folders keeps
            // the current list.
            if (data != null && !data.isEmpty()) {
                view.showAllFolders(data);
            }
        }
    }

    @Subscribe(tags = @Tag("move_success"), thread = EventThread.MAIN_THREAD)
    public void moveSuccess(EventMove event) {
        if (event.isRefresh()) {
            scanFolders(PlayerApplication.getAppContext());
            view.showDelete();
        }
    }

    @Subscribe(tags = @Tag("create_sucess"), thread = EventThread.MAIN_THREAD)
    public void moveViewCreateFolderSuccess(EventMoveCreatePlayFolder event) {
        if (event.isRefresh()) {
            scanFolders(PlayerApplication.getAppContext());
        }
    }

    @Subscribe(tags = @Tag("un_private_success"), thread = EventThread.MAIN_THREAD)
    public void unLockSuccess(EventUnLock event) {
        if (event.isRefresh()) {
            scanFolders(PlayerApplication.getAppContext());
        }
    }

    @Subscribe(tags = @Tag("update_normal_play_time"), thread = EventThread.MAIN_THREAD)
    public void updatePlayTime(EventNormalPlayTime event) {
        if (event.isRefresh()) {
            PlayFolder folder = event.getVideoDirectory();

            // Receives the folder posted by PlayTimePresenter.postPlayTimeEvent after a play time
            // is saved.
            view.showFolderMenu(folder);
        }
    }

    @Subscribe(tags = @Tag("un_delete_success"), thread = EventThread.MAIN_THREAD)
    public void deleteSuccess(EventDelete event) {
        if (event.isRefresh()) {
            scanFolders(PlayerApplication.getAppContext());
        }
    }

    @Override
    public void attachView(@NonNull BaseView view) {
        // super.attachView runs first so that view is set before any bus event can reach the
        // handlers registered next.
        super.attachView(view);
        RxBus.get().register(this);
        // MediaStore changes rescan the library while the list is shown; the results come back
        // as "change" to needRefreshList.
        mediaScanObserver = new MediaScanObserver(PlayerApplication.getAppContext());
        // Passing true also registers for descendant URIs, so a change to a single video entry
        // notifies the observer too.
        PlayerApplication.getAppContext().getContentResolver().registerContentObserver(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaScanObserver);
    }

    @Override
    public void detachView() {
        super.detachView();
        RxBus.get().unregister(this);
        if (mediaScanObserver != null) {
            PlayerApplication.getAppContext().getContentResolver().unregisterContentObserver(mediaScanObserver);
            // Both the resolver registration and the observer's own registration are released. The
            // field is then cleared so that a repeated detachView skips this block.
            mediaScanObserver.unregister();
            mediaScanObserver = null;
        }
    }
}
