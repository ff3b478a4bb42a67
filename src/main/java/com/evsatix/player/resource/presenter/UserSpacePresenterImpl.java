/*
 * Drives the user-space screen. It fetches a user's profile, that user's net-disk listing and
 * videos, and sends follow changes, then pushes each result to the attached UserSpaceDetailView.
 * Each Rx request is subscribed on Schedulers.io() and observed on the Android main thread, so
 * network work and parsing stay off the UI thread while view calls run on it. A Result whose code
 * string is "1000" takes the success branch. Any other code is parsed as an integer and turned
 * into a message by ErrorCodeConfig, and a thrown error shows the message for code 1111. Every
 * view call is guarded by a null check, so a reply that arrives while view is null is dropped.
 */
package com.evsatix.player.resource.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hwangjr.rxbus.RxBus;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.bean.EventFollowed;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.UserSpaceBean;
import com.evsatix.player.bean.UserSpaceFileBean;
import com.evsatix.player.bean.UserSpaceFileListBean;
import com.evsatix.player.bean.UserSpaceFolderBean;
import com.evsatix.player.bean.UserSpaceInfoBean;
import com.evsatix.player.bean.UserSpaceResultBean;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.models.data.SearchVideoModelImpl;
import com.evsatix.player.resource.model.UserSpaceModel;
import com.evsatix.player.resource.model.FollowRepository;
import com.evsatix.player.resource.model.RemoteListModelImpl;
import com.evsatix.player.resource.model.RemoteSearchModelImpl;
import com.evsatix.player.resource.presenter.UserSpacePresenterApi;
import com.evsatix.player.resource.views.UserSpaceDetailView;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.json.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserSpacePresenterImpl extends BasePresenter<UserSpaceDetailView, UserSpaceModel> implements UserSpacePresenterApi {

    /**
     * Profile source for both loadUserInfo and loadUserInfoByName.
     */
    @Inject
    RemoteListModelImpl userSpaceRepository;

    /**
     * Supplies the net-disk listing that both loadFilesAndFolders and loadFileList parse.
     */
    @Inject
    RemoteSearchModelImpl netDiskRepository;
    /**
     * Used only by followUser.
     */
    @Inject
    FollowRepository followRepository;
    /**
     * Used only by loadUserVideos, which reports through HttpSubscriber callbacks instead of an Rx
     * chain.
     */
    @Inject
    SearchVideoModelImpl searchModel;

    /**
     * The repository is passed to BasePresenter; the methods in this class make their requests
     * through the injected fields, not through it.
     */
    @Inject
    public UserSpacePresenterImpl(RemoteListModelImpl homeRepository) {
        super(homeRepository);
    }

    /**
     * Fetches the profile for userId and page. On code 1000 the data string is bound to a
     * UserSpaceInfoBean for showUserInfo. When isNextLoad is true, the listing is then requested
     * through loadFilesAndFolders for page 1, so the profile is shown before the listing request
     * starts.
     */
    @Override
    public void loadUserInfo(final WeakReference<Activity> reference, final String userId, final int page, final Boolean isNextLoad) {
        userSpaceRepository.getUserSpaceInfo(userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // Any thrown failure, from transport or from this chain, maps to the fixed
                        // code 1111 rather than to a server code.
                        if (view != null) view.showMessage(ErrorCodeConfig.getErrorMessage(1111));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUserInfo((Result) o);
                    }

                    private void handleUserInfo(Result result) {
                        if(result.getCode().equals(String.valueOf(1000))){
                            if(view != null) view.showUserInfo(JsonUtils.fromJson(result.getData(), UserSpaceInfoBean.class));
                            if(isNextLoad){
                                loadFilesAndFolders(reference, userId, 1);
                            }
                        }
                        else {
                            // Non-success codes go through Integer.parseInt before lookup, so
                            // "2001" becomes 2001 and then the message ErrorCodeConfig holds for
                            // it.
                            if(view != null) view.showMessage(ErrorCodeConfig.getErrorMessage(Integer.parseInt(result.getCode())));
                        }
                    }

                });
    }

    /**
     * Same flow as loadUserInfo, with userName passed as the first argument of getUserSpaceInfo.
     * With isNextLoad true it continues with loadFileList for page 1 instead of
     * loadFilesAndFolders.
     */
    @Override
    public void loadUserInfoByName(final String userName, final int page, final Boolean isNextLoad) {
        userSpaceRepository.getUserSpaceInfo(userName, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (view != null) view.showMessage(ErrorCodeConfig.getErrorMessage(1111));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUserInfo((Result) o);
                    }

                    private void handleUserInfo(Result result) {
                        if(result.getCode().equals(String.valueOf(1000))){
                            if(view != null) view.showUserInfo(JsonUtils.fromJson(result.getData(), UserSpaceInfoBean.class));
                            if(isNextLoad){
                                loadFileList(userName, 1);
                            }
                        }
                        else {
                            if(view != null) view.showMessage(ErrorCodeConfig.getErrorMessage(Integer.parseInt(result.getCode())));
                        }
                    }
                });
    }

    /**
     * Loads one page of the mixed file and folder listing. flatMap turns each Result into a
     * one-item Observable of UserSpaceResultBean. Success and server-error replies therefore both
     * reach onNext as beans, and only thrown errors reach onError. The reference argument is not
     * used here, and page is passed unchanged to showUserSpace.
     */
    @Override
    public void loadFilesAndFolders(WeakReference<Activity> reference, String userId, final int page) {
        netDiskRepository.loadUserSpace(userId, page)
                .flatMap(new Func1(){
                    @Override
                    public Object call(Object o) {
                        return toObservable((Result)o);
                    }

                    private Observable<UserSpaceResultBean> toObservable(final Result result){
                        return Observable.create(new Observable.OnSubscribe<UserSpaceResultBean>() {
                            @Override
                            public void call(Subscriber<? super UserSpaceResultBean> subscriber) {
                                    // On success the data is unwrapped in three steps: the data
                                    // string becomes an object, its "netDisk" string becomes an
                                    // object, and that object's "filesAndFolders" string becomes
                                    // an array.
                                    if(result.getCode().equals(String.valueOf(1000))){
                                        List<UserSpaceBean> userSpaceBeens = new ArrayList<UserSpaceBean>();
                                        JSONObject netDisk = JSON.parseObject(result.getData());
                                        JSONObject jsonObject = JSONObject.parseObject(netDisk.getString("netDisk"));
                                        JSONArray jsonArray = JSON.parseArray(jsonObject.getString("filesAndFolders"));
                                        // A missing or empty array still produces a successful
                                        // result, carrying an empty list.
                                        if(jsonArray != null && jsonArray.size() > 0 ){
                                            for(int i=0; i<jsonArray.size(); i++){
                                                JSONObject jsonItemObject = (JSONObject) jsonArray.get(i);
                                                // Items keep server order and are tagged by
                                                // dataType, compared case-insensitively. "Folder"
                                                // becomes a 1002 folder entry and any other value a
                                                // 1001 file entry, so [folder, file, file] gives
                                                // tags 1002, 1001, 1001.
                                                if(jsonItemObject.getString("dataType").equalsIgnoreCase("folder")){
                                                    // The item is read again as a JSON string with
                                                    // getString(i) so that JsonUtils can bind it to the
                                                    // bean class.
                                                    userSpaceBeens.add(new UserSpaceBean(1002, JsonUtils.fromJson(jsonArray.getString(i), UserSpaceFolderBean.class)));
                                                }else {
                                                    userSpaceBeens.add(new UserSpaceBean(1001, JsonUtils.fromJson(jsonArray.getString(i), UserSpaceFileBean.class)));
                                                }
                                            }
                                        }
                                        subscriber.onNext(new UserSpaceResultBean(true, userSpaceBeens));
                                    }else {
                                        // Server error: the numeric code is stored in the bean so
                                        // that showResult can look up its message.
                                        subscriber.onNext(new UserSpaceResultBean(Integer.parseInt(result.getCode()), false));
                                    }
                                }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (view != null) view.showMessage(ErrorCodeConfig.getErrorMessage(1111));
                    }

                    @Override
                    public void onNext(Object result) {
                        showResult((UserSpaceResultBean) result);
                    }

                    // A successful bean sends its list and page to showUserSpace. A failed bean
                    // shows the message for its stored error code.
                    private void showResult(UserSpaceResultBean result) {
                        if(result.isRighted()){
                            if(view != null){
                                List<UserSpaceBean> userSpaceBeens = result.getUserSpaceBeens();
                                view.showUserSpace(userSpaceBeens, page);
                            }
                        }else {
                            if(view != null) {
                                int errorCode = result.getErrorCode();
                                view.showMessage(ErrorCodeConfig.getErrorMessage(errorCode));
                            }
                        }
                    }

                });
    }

    /**
     * Listing load used after loadUserInfoByName. The "netDisk" object is bound directly to
     * UserSpaceFileListBean, and files and folders come from separate lists. Because map is used
     * instead of flatMap, an exception thrown while parsing is delivered to onError and shows the
     * 1111 message.
     */
    @Override
    public void loadFileList(String userName, final int page) {
        netDiskRepository.loadUserSpace(userName, page)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return parseFileList((Result) o);
                    }

                    private UserSpaceResultBean parseFileList(Result result) {
                        if(result.getCode().equals(String.valueOf(1000))){
                            List<UserSpaceBean> userSpaceBeens = new ArrayList<UserSpaceBean>();
                            JSONObject netDisk = JSON.parseObject(result.getData());
                            UserSpaceFileListBean userSpaceFileListBean = JsonUtils.fromJson(netDisk.getString("netDisk"), UserSpaceFileListBean.class);
                            // A null list bean leaves the result empty but still counts as
                            // success.
                            if(userSpaceFileListBean != null){
                                List<UserSpaceFileBean> files = userSpaceFileListBean.getFiles();
                                if(files != null && !files.isEmpty()){
                                    // Every file is added before any folder, whatever the server
                                    // order, so 2 files and 1 folder give tags 1001, 1001, 1002.
                                    for(UserSpaceFileBean fileBean : files){
                                        userSpaceBeens.add(new UserSpaceBean(1001, fileBean));
                                    }
                                }
                                List<UserSpaceFolderBean> folders = userSpaceFileListBean.getFolders();
                                if(folders != null && !folders.isEmpty()){
                                    for(UserSpaceFolderBean folder : folders){
                                        userSpaceBeens.add(new UserSpaceBean(1002, folder));
                                    }
                                }
                            }
                            return new UserSpaceResultBean(true, userSpaceBeens);
                        }
                        else{
                            return new UserSpaceResultBean(Integer.parseInt(result.getCode()), false);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (view != null) view.showMessage(ErrorCodeConfig.getErrorMessage(1111));
                    }

                    @Override
                    public void onNext(Object result) {
                        showResult((UserSpaceResultBean) result);
                    }

                    private void showResult(UserSpaceResultBean result) {
                        if(result.isRighted()){
                            if(view != null){
                                List<UserSpaceBean> userSpaceBeens = result.getUserSpaceBeens();
                                view.showUserSpace(userSpaceBeens, page);
                            }
                        }else {
                            if(view != null) {
                                int errorCode = result.getErrorCode();
                                view.showMessage(ErrorCodeConfig.getErrorMessage(errorCode));
                            }
                        }
                    }
                });
    }

    /**
     * Asks searchModel for the videos tied to userId, using the LOCATION_USERSPACE location.
     * hideLoading is called up front, before the request is even made.
     */
    @Override
    public void loadUserVideos(String userId) {
        if (view != null) view.hideLoading();
        searchModel.searchVideos(userId, SearchVideoBean.LOCATION_USERSPACE, new HttpSubscriber() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccessed(Object result) {
                showSearchResult((SearchVideoBean) result);
            }

            @Override
            public void onFailed(Throwable e) {
                if (view != null) view.showMessage(ErrorCodeConfig.getErrorMessage(1111));
            }

            @Override
            public void onNetError(String strCode) {
                // Network errors show strCode itself rather than a message looked up in
                // ErrorCodeConfig. The base handler runs first.
                super.onNetError(strCode);
                if (view != null) {
                    view.showMessage(strCode);
                }
            }

            @Override
            public void onFinshed() {
            }

            private void showSearchResult(SearchVideoBean videoBean) {
                if (view != null) {
                    // On every success the view gets showEmpty first and then showVideo with the
                    // bean, whatever the bean holds.
                    view.showEmpty();
                    view.showVideo(videoBean);
                }
            }
        });
    }

    /**
     * Sends a follow change for userId with followState and the fixed value 2. On code 1000 it
     * posts an EventFollowed on RxBus under the tag "followed", so other bus subscribers learn of
     * the change, and then updates this view.
     */
    @Override
    public void followUser(final String userId, final int followState) {
        if (view != null) {
            view.hideLoading();
        }
        followRepository.follow(userId, followState, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other error handlers in this class, this one does not print
                        // the stack trace.
                        if(view != null) view.showMessage(ErrorCodeConfig.getErrorMessage(1111));
                    }

                    @Override
                    public void onNext(Object result) {
                        Result networkResult = (Result) result;
                        if(networkResult.getCode().equals(String.valueOf(1000))){
                            // The RxBus post sits inside the view check, so no "followed" event is
                            // sent if view is null when the reply arrives.
                            if(view != null) {
                                RxBus.get().post("followed", new EventFollowed(userId, followState));
                                view.showFollowState(userId ,followState);
                            }
                        }else {
                            if(view != null) view.showMessage(ErrorCodeConfig.getErrorMessage(Integer.parseInt(networkResult.getCode())));
                        }
                    }
                });
    }

}
