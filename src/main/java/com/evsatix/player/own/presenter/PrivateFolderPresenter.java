/*
 * Drives the private folder screen: loading folders for a private code, unlocking, deleting and
 * renaming them, and saving play times. Most work runs on the ThreadPools executor, and view
 * updates run on the main thread. The presenter also talks to itself over RxBus: refreshPlayTime
 * posts an event that updatePlayTime turns into addFolder, and deleteFolders posts one that
 * deleteSuccess turns into a reload through setLocked. These handlers run only between attachView
 * and detachView.
 */
package com.evsatix.player.own.presenter;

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
import com.evsatix.player.bean.EventPirvateScope;
import com.evsatix.player.bean.EventPrivatePlayTime;
import com.evsatix.player.bean.EventUnLock;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.own.presenter.PrivateFolderContract;
import com.evsatix.player.own.models.PrivateFolderModel;
import com.evsatix.player.own.models.impl.PrivateFolderModule;
import com.evsatix.player.own.views.PlayFolderView;
import com.evsatix.player.player.models.data.FolderRepository;
import com.evsatix.player.player.models.db.dao.FolderDao;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PrivateFolderPresenter extends BasePresenter<PlayFolderView, PrivateFolderModel> implements
        PrivateFolderContract {

    @Inject
    public PrivateFolderPresenter(PrivateFolderModule moduleAttr) {
        super(moduleAttr);
    }

    /**
     * Set by PrivateFolderPresenterMembersInjector after construction, so it is null inside the
     * constructor; only tryUnlock uses it.
     */
    @Inject
    FolderRepository folderRepository;

    @Override
    public void setLocked(String privateCode, boolean delete) {
        // No subscribeOn is given, so loading runs wherever the model's observable schedules it.
        // The raw emitted value is cast to a folder list before it is shown.
        model.loadFolders(privateCode).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        showFolders((List<PlayFolder>) o);
                    }
                });
    }

    private void showFolders(List<PlayFolder> folders) {
        view.showFolders(folders);
    }

    @Override
    public void refreshPlayTime(final PlayFolder folder) {
        // The subscription is made on the main thread. A successful save posts the play-time
        // event, and a failure is only printed.
        model.savePlayTime(folder).subscribeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        postPlayTimeUpdate(folder, (Long) o);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private static void postPlayTimeUpdate(PlayFolder folder, Long result) {
        // Posts with refresh set to true, so updatePlayTime in any registered presenter adds this
        // folder to its view; the saved value is not part of the event.
        RxBus.get().post("update_private_play_time", new EventPrivatePlayTime(true, folder));
    }

    @Override
    public void unlockFolders(final String oledPrivateCode, List<PlayFolder> folders) {
        // Unlocks the given folders, then flatMap reloads the folders for oledPrivateCode whatever
        // the Boolean is. Both steps run on the executor, and the reloaded list arrives on the
        // main thread.
        model.unlockFolders(folders)
                .flatMap(new Func1<Boolean, Observable<List<PlayFolder>>>() {
                    @Override
                    public Observable<List<PlayFolder>> call(Boolean aBoolean) {
                        return fetchLockedFolder(oledPrivateCode, aBoolean);
                    }
                }).subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlayFolder>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in either the unlock or the reload shows the empty view.
                        view.showEmptyView();
                    }

                    @Override
                    public void onNext(List<PlayFolder> folders) {
                        onFoldersUnlocked(folders);
                    }

                    public void onFoldersUnlocked(List<PlayFolder> folders) {
                        // Shows the reloaded list and then the empty view. It then posts the
                        // unlock event and the scope-move event carrying oledPrivateCode, in that
                        // order.
                        view.showFolders(folders);
                        view.showEmptyView();
                        RxBus.get().post("un_private_success", new EventUnLock(true));
                        RxBus.get().post("move_scope_success",
                                new EventPirvateScope(oledPrivateCode, true));
                    }

                });
    }

    private Observable<List<PlayFolder>> fetchLockedFolder(final String privateCode, Boolean any) {
        return model.loadFolders(privateCode);
    }

    @Override
    public void tryUnlock(final PlayFolder folder, String encryptPass) {
        // Saves the folder through the repository on the executor; the Long it emits chooses
        // between the two branches below.
        folderRepository.createFolder(1002, folder, encryptPass)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                handleUnlock(aLong);
            }

            public void handleUnlock(Long result) {
                // A result of 0 only asks the view to refresh. Any other value reloads the
                // folder's contents and posts the unlock event.
                if (result == 0) {
                    view.refreshList();
                } else {
                    // A null folder passes a null id, which loads the top level.
                    model.loadFolders(folder == null ? null : folder.getId()).
                            subscribeOn(Schedulers.from(ThreadPools.getExecutor())).
                            observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PlayFolder>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<PlayFolder> playFolders) {
                            handleFolders(playFolders);
                        }

                        public void handleFolders(List<PlayFolder> playFolders) {
                            // Hides the empty view before showing the reloaded list, then tells
                            // listeners that the unlock succeeded.
                            view.hideEmptyView();
                            view.showFolders(playFolders);
                            RxBus.get().post("un_private_success", new EventUnLock(true));
                        }
                    });

                }
            }
        });
    }

    @Override
    public void clearFolders() {

    }

    @Override
    public void deleteFolders(final String privateCode, List<PlayFolder> folders) {
        // Deletes the folders, then reloads the folders for privateCode through loadFolderByName,
        // which does not use the deleted list.
        model.deleteFolders(folders).flatMap(new Func1<List<PlayFolder>, Observable<List<PlayFolder>>>() {
            @Override
            public Observable<List<PlayFolder>> call(List<PlayFolder> folders) {
                return loadFolderByName(privateCode, folders);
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
                    public void onNext(List<PlayFolder> folders) {
                        onDeleted(folders);
                    }

                    public void onDeleted(List<PlayFolder> folders) {
                        // The reloaded list is not shown here. Posting this event makes
                        // deleteSuccess reload through setLocked with the view's current folder
                        // name.
                        RxBus.get().post("un_delete_success", new EventDelete(true));
                    }
                });

    }

    /**
     * Delegates to model.loadFolders with the given name; the folders argument is not read.
     */
    final Observable<List<PlayFolder>> loadFolderByName(String folderName, List<PlayFolder> folders) {
        return model.loadFolders(folderName);
    }

    @Override
    public void renameFolder(final String folderName, final int index, final PlayFolder folder) {
        FolderDao folderStore = FolderDao.getInstance();
        // A synchronous name lookup on the calling thread. If a folder with this name already
        // exists, the rename stops and the view is only refreshed.
        PlayFolder result = folderStore.findByName(folderName);
        if (result != null) {
            view.refreshList();
        } else {
            // The name is set on the caller's object before the update runs, so that object keeps
            // the new name even if the update reports false.
            folder.setName(folderName);
            model.updateFolder(folder)
                    .subscribeOn(Schedulers.from(ThreadPools.getExecutor())).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean success) {
                            handleRename(success);
                        }

                        public void handleRename(Boolean success) {
                            // On success the row at index is replaced with the renamed folder. On
                            // failure the view shows loading and a rename-failed toast.
                            if (success) {
                                view.updateFolder(index, folder);
                                view.hideEmptyView();
                            } else {
                                view.showLoading();
                                view.showToast(PlayerApplication.getAppContext()
                                        .getString(R.string.rename_fail));
                            }
                        }
                    });

        }
    }

    @Subscribe(
            tags = {
                    @Tag("update_private_play_time")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void updatePlayTime(EventPrivatePlayTime result) {
        // Only events with refresh set to true add the folder; refreshPlayTime always posts true.
        if (result.isRefresh()) {
            view.addFolder(result.getPlayFolder());
        }
    }

    @Subscribe(
            tags = {
                    @Tag("un_delete_success")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void deleteSuccess(EventDelete updateEvent) {
        if (updateEvent.isRefresh()) {
            // Reloads the folders for the folder name the view currently holds.
            setLocked(view.getFolderName(), false);
        }
    }

    @Override
    public void attachView(@NonNull BaseView baseView) {
        super.attachView(baseView);
        // Registering after super.attachView means the bus handlers, which all use view, first run
        // with the view already set.
        RxBus.get().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregistering ends the bus-driven reloads and additions once the view is detached.
        RxBus.get().unregister(this);
    }
}
