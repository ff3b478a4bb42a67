package com.evsatix.player.account.presenter;

import com.google.gson.JsonObject;
import com.evsatix.player.account.contract.LoginContract;
import com.evsatix.player.account.presenter.FeedBackPresenter;
import com.evsatix.player.account.data.PasswordLoginModel;
import com.evsatix.player.account.views.FeedBackView;
import com.evsatix.player.base.BaseSubscriber;
import com.evsatix.player.base.presenter.impl.BasePresenter;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.basemvp.BaseNetWorkBean;

/**
 * Logs in through PasswordLoginModel.newInstance(); the injected model goes to BasePresenter and
 * is not used by login.
 */
public class LoginPresenter extends BasePresenter<FeedBackView, LoginContract> implements FeedBackPresenter {

    @Inject
    public LoginPresenter(PasswordLoginModel model) {
        super(model);
    }

    @Override
    public void submitFeedback(String username, String password) {
        // The request starts after showLoading, runs on the io scheduler, and its callbacks come
        // back on the main thread.
        view.showLoading();
        PasswordLoginModel.newInstance()
                .login(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseNetWorkBean<JsonObject>>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String message) {
                        view.showInfo(message);
                    }

                    @Override
                    public void onSuccess(BaseNetWorkBean<JsonObject> s) {
                        // On success, loading is dismissed before onFeedbackSuccess. An error shows
                        // only the message and does not dismiss loading here.
                        view.dismissLoading();
                        view.onFeedbackSuccess();
                    }
                });
    }
}
