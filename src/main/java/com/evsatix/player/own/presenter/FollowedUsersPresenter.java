/*
 * Fetches one page of followed users from the model and reports the outcome to the view through an
 * anonymous HttpSubscriber. Every callback reads the presenter's view field when it runs, so
 * results that arrive while view is null are dropped.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.bean.FolloweredUsersBean;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.own.models.FollowedUsersModel;
import com.evsatix.player.own.models.impl.FollowedUsersRepository;
import com.evsatix.player.own.presenter.FollowedUsersPresenterContract;
import com.evsatix.player.own.views.FollowedUsersView;
import com.evsatix.player.utils.ErrorCodeConfig;

import java.util.List;

import javax.inject.Inject;

public class FollowedUsersPresenter extends BasePresenter<FollowedUsersView, FollowedUsersModel>
        implements FollowedUsersPresenterContract {

    private static final String TAG = "FollowedUsersPresenterImpl";

    @Inject
    public FollowedUsersPresenter(FollowedUsersRepository repository){
        super(repository);
    }



    @Override
    public void loadFollowedUsers(CacheManager cacheManager,int pageNum, Boolean refresh) {
        model.getFollowedUsers(new HttpSubscriber() {
            @Override
            public void onSuccessed(Object obj) {
                // An unchecked cast: if the model delivers anything but a List of this bean type,
                // a ClassCastException is thrown here.
                List<FolloweredUsersBean> followUsersList = (List<FolloweredUsersBean>) obj;
                showUsers(followUsersList);
            }
            @Override
            public void onStart() {

            }

            private void showUsers(List<FolloweredUsersBean> followUsersList) {
                if (view != null) {
                    view.hideLoading();
                    // The caller's refresh flag is passed on unchanged along with the page.
                    view.refreshListState(followUsersList, refresh);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                if (view != null) {
                    view.hideLoading();
                    // The message for error code 1111 is shown on any failure, whatever the
                    // Throwable.
                    view.showMessage(ErrorCodeConfig.getErrorMessage(1111));
                }
            }

            @Override
            public void onFinshed() {
                // hideLoading is also called on success and on failure, so the loading state
                // clears whichever of these callbacks arrive.
                if (view != null) {
                    view.hideLoading();
                }
            }
        }, cacheManager,pageNum);
    }


}
