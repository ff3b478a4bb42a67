/*
 * Loads and shows the contents of a user's remote space, and searches videos within it. Both load
 * methods request a Result from the base model with subscribeOn set to io. They turn the Result
 * into UserSpaceBean entries, tagged 1002 for folders and 1001 for anything else. The list then
 * goes to the view, with the caller's loadCount, on the Android main thread. Search goes through
 * the field-injected searchModel with HttpSubscriber callbacks. Each callback checks view for null
 * before using it.
 */
package com.evsatix.player.resource.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.UserSpaceBean;
import com.evsatix.player.bean.UserSpaceFileBean;
import com.evsatix.player.bean.UserSpaceFolderBean;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.player.models.data.SearchVideoModelImpl;
import com.evsatix.player.resource.model.UserSpaceRepository;
import com.evsatix.player.resource.model.RemoteSearchModelImpl;
import com.evsatix.player.resource.presenter.UserSpaceContract;
import com.evsatix.player.resource.views.UserSpaceListView;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.json.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserSpacePresenter extends BasePresenter<UserSpaceListView, UserSpaceRepository> implements UserSpaceContract {
    /**
     * Set only by UserSpacePresenterMembersInjector after construction, and searchUserSpace
     * depends on it.
     */
    @Inject
    SearchVideoModelImpl searchModel;

    @Inject
    public UserSpacePresenter(RemoteSearchModelImpl model) {
        super(model);
    }

    @Override
    public void loadUserSpaceFiles(WeakReference<Activity> contextRef, String path, final int loadCount) {
        // The map turns each emitted Result into a new list, so a stream that emits twice reaches
        // the view twice.
        this.model.loadUserSpace(path, loadCount).map(new Func1<Result, List<UserSpaceBean>>() {
            @Override
            public List<UserSpaceBean> call(Result result) {
                return parseUserSpace(result);
            }

            // Only a result whose code is the string "1000" is parsed; any other code yields an
            // empty list, which is still shown. The data string holds netDisk, itself a JSON
            // string, whose filesAndFolders is a JSON array string, so each level is parsed
            // separately.
            private List<UserSpaceBean> parseUserSpace(Result result) {
                List<UserSpaceBean> realData = new ArrayList<>();
                if (result.getCode().equals(String.valueOf(1000))) {
                    JSONObject data = JSON.parseObject(result.getData());
                    JSONObject netDiskObj = JSONObject.parseObject(data.getString("netDisk"));
                    JSONArray filesAndFolders = JSON.parseArray(netDiskObj.getString("filesAndFolders"));
                    // A missing or empty array leaves the list empty rather than failing.
                    if (filesAndFolders != null && filesAndFolders.size() > 0) {
                        for (int i = 0; i < filesAndFolders.size(); ++i) {
                            // dataType is compared case-insensitively, so entries with "folder",
                            // "file" and "FOLDER" become tags 1002, 1001 and 1002, each with its
                            // JSON deserialized into the matching bean. An entry with no dataType
                            // throws here, and the error reaches onError.
                            if (((JSONObject) filesAndFolders.get(i)).getString("dataType").equalsIgnoreCase("folder")) {
                                realData.add(new UserSpaceBean(1002, JsonUtils.fromJson(filesAndFolders.getString(i), UserSpaceFolderBean.class)));
                            } else {
                                realData.add(new UserSpaceBean(1001, JsonUtils.fromJson(filesAndFolders.getString(i), UserSpaceFileBean.class)));
                            }
                        }
                    }
                }
                return realData;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<UserSpaceBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Any exception from the load or from parsing ends the stream and shows the
                    // message for error code 1111, and no list is shown.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (UserSpacePresenter.this.view != null) {
                            view.showMessage(ErrorCodeConfig.getErrorMessage(1111));
                        }
                    }

                    @Override
                    public void onNext(List<UserSpaceBean> userSpaceBeen) {
                        onUserSpaceLoaded(userSpaceBeen);
                    }

                    // loadCount is passed back unchanged, so the view receives it together with
                    // the entries.
                    void onUserSpaceLoaded(List<UserSpaceBean> list) {
                        if (UserSpacePresenter.this.view != null) {
                            view.showUserSpace(list, loadCount);
                        }
                    }
                });
    }

    @Override
    public void loadUserSpacePage(String id, final int loadCount) {
        // Passes id to the same loadUserSpace call that is used for paths, then parses and
        // delivers the result in the same way.
        this.model.loadUserSpace(id, loadCount).
                map(new Func1<Result, List<UserSpaceBean>>() {
                    @Override
                    public List<UserSpaceBean> call(Result result) {
                        return parseUserSpace(result);
                    }

                    private List<UserSpaceBean> parseUserSpace(Result result) {
                        List<UserSpaceBean> realData = new ArrayList<>();
                        if (result.getCode().equals(String.valueOf(1000))) {
                            JSONObject data = JSON.parseObject(result.getData());
                            JSONObject netDiskObj = JSONObject.parseObject(data.getString("netDisk"));
                            JSONArray filesAndFolders = JSON.parseArray(netDiskObj.getString("filesAndFolders"));
                            if (filesAndFolders != null && filesAndFolders.size() > 0) {
                                for (int i = 0; i < filesAndFolders.size(); ++i) {
                                    if (((JSONObject) filesAndFolders.get(i)).getString("dataType").equalsIgnoreCase("folder")) {
                                        realData.add(new UserSpaceBean(1002, JsonUtils.fromJson(filesAndFolders.getString(i), UserSpaceFolderBean.class)));
                                    } else {
                                        realData.add(new UserSpaceBean(1001, JsonUtils.fromJson(filesAndFolders.getString(i), UserSpaceFileBean.class)));
                                    }
                                }
                            }
                        }
                        return realData;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<UserSpaceBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (UserSpacePresenter.this.view != null) {
                            view.showMessage(ErrorCodeConfig.getErrorMessage(1111));
                        }
                    }

                    @Override
                    public void onNext(List<UserSpaceBean> userSpaceBeen) {
                        onUserSpaceLoaded(userSpaceBeen);
                    }

                    void onUserSpaceLoaded(List<UserSpaceBean> list) {
                        if (UserSpacePresenter.this.view != null) {
                            view.showUserSpace(list, loadCount);
                        }
                    }
                });
    }

    @Override
    public void searchUserSpace(String text) {
        // Loading is shown before the request, and onVideoSearched hides it once a result arrives.
        if (view != null)
            view.showLoading();
        // The result is a single SearchVideoBean, not a list.
        this.searchModel.searchVideos(text, SearchVideoBean.LOCATION_USERSPACE, new HttpSubscriber<SearchVideoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinshed() {

            }

            @Override
            public void onFailed(Throwable throwable) {
                if (UserSpacePresenter.this.view != null) {
                    view.showMessage(ErrorCodeConfig.getErrorMessage(1111));
                }
            }

            @Override
            public void onNetError(String message) {
                // The base onNetError runs first, then the network message is shown as given.
                super.onNetError(message);
                if (UserSpacePresenter.this.view != null) {
                    view.showMessage(message);
                }
            }

            @Override
            public void onSuccessed(SearchVideoBean searchVideoBean) {
                onVideoSearched(searchVideoBean);
            }

            void onVideoSearched(SearchVideoBean searchVideoBean) {
                if (UserSpacePresenter.this.view != null) {
                    view.hideLoading();
                    view.showVideo(searchVideoBean);
                }
            }
        });
    }

}
