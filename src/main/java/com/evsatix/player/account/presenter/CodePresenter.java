/*
 * Runs two password requests for a ProfileView through PasswordRepository: sendVerifyCode asks for
 * a verification code, and resetPassword submits a new password. Each method calls
 * view.onComplete() first, subscribes on the ThreadPools executor and observes on the Android main
 * thread, so every view call happens there. The CountryModel passed to BasePresenter is not read
 * by either method.
 */
package com.evsatix.player.account.presenter;

import com.google.gson.JsonObject;
import com.evsatix.player.account.contract.CountryContract;
import com.evsatix.player.account.presenter.AccountPresenter;
import com.evsatix.player.account.data.CountryModel;
import com.evsatix.player.account.views.ProfileView;
import com.evsatix.player.base.BaseSubscriber;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.common.ThreadPools;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.service.impl.PasswordRepository;

public class CodePresenter extends BasePresenter<ProfileView, CountryContract> implements AccountPresenter {
    @Inject
    public CodePresenter(CountryModel model) {
        super(model);
    }

    @Override
    public void sendVerifyCode(String username, String areaCode, int flag) {
        view.onComplete();
        PasswordRepository.getInstance()
                .sendCode(username, areaCode, flag)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseNetWorkBean<JsonObject>>() {
                    @Override
                    protected void onSuccess(BaseNetWorkBean<JsonObject> data) {
                        // showLoading is the only view call on success, and it comes after the
                        // request has finished, not before it.
                        view.showLoading();
                    }

                    @Override
                    protected void onComplete() {

                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                        // On failure the message is shown before loading is dismissed.
                        view.dismissLoading();
                    }
                });
    }

    @Override
    public void resetPassword(String username, String areaCode, String code, String password) {
        view.onComplete();
        PasswordRepository.getInstance()
                .resetPassword(username, areaCode, password, code)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseNetWorkBean<JsonObject>>() {
                    @Override
                    protected void onSuccess(BaseNetWorkBean<JsonObject> data) {
                        // A successful reset only resets the view's countdown; nothing else is
                        // triggered here.
                        view.resetCountdown();
                    }

                    @Override
                    protected void onComplete() {

                    }

                    @Override
                    protected void onError(String message) {
                        // On failure the message is shown as given; loading state is not touched.
                        view.showError(message);
                    }
                });
    }
}
