/*
 * Runs two password requests for a PasswordView through PasswordRepository: sendCode requests a
 * verification code, and changePassword submits the old and new passwords with that code. Each
 * method calls view.onComplete() before the request, subscribes on the ThreadPools executor and
 * observes on the Android main thread, so every view call happens there. The ProfileModel handed
 * to BasePresenter is not read by either method.
 */
package com.evsatix.player.account.presenter;

import com.google.gson.JsonObject;
import com.evsatix.player.account.contract.ProfileContract;
import com.evsatix.player.account.presenter.RegisterCodePresenter;
import com.evsatix.player.account.data.ProfileModel;
import com.evsatix.player.account.views.PasswordView;
import com.evsatix.player.base.BaseSubscriber;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.common.ThreadPools;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.service.impl.PasswordRepository;

public class PasswordPresenter extends BasePresenter<PasswordView, ProfileContract> implements RegisterCodePresenter {
    @Inject
    public PasswordPresenter(ProfileModel model) {
        super(model);
    }

    @Override
    public void sendCode(String username, String areaCode, int flag) {
        view.onComplete();
        PasswordRepository.getInstance()
                .sendCode(username, areaCode, flag)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseNetWorkBean<JsonObject>>() {
                    @Override
                    protected void onSuccess(BaseNetWorkBean<JsonObject> data) {
                        // On success the only view call is showLoading, made after the code
                        // request has completed.
                        view.showLoading();
                    }

                    @Override
                    protected void onComplete() {

                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                        // An error is shown before loading is dismissed.
                        view.dismissLoading();
                    }
                });
    }

    @Override
    public void changePassword(String username, String areaCode, String oldPassword, String password, String code) {
        view.onComplete();
        PasswordRepository.getInstance()
                .changePassword(username, areaCode, oldPassword, password, code)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseNetWorkBean<JsonObject>>() {
                    @Override
                    protected void onSuccess(BaseNetWorkBean<JsonObject> data) {
                        // A successful change only disables the view's submit control.
                        view.disableSubmit();
                    }

                    @Override
                    protected void onComplete() {

                    }

                    @Override
                    protected void onError(String message) {
                        // On failure only the message is shown; submit stays as it was and loading
                        // is not touched.
                        view.showError(message);
                    }
                });
    }
}
