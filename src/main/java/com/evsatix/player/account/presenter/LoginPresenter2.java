/*
 * Asks PhoneRepository whether a phone number with its area code is already in use and reports the
 * answer to a PhoneView. The request runs on the ThreadPools executor and its result is observed
 * on the Android main thread, so every view call from the subscriber runs on the UI thread. Gson
 * parses the response's data object into a VerifyPhoneNumberBean, whose used value picks the view
 * method.
 */
package com.evsatix.player.account.presenter;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.evsatix.player.account.contract.ContactContract;
import com.evsatix.player.account.data.ContactModel;
import com.evsatix.player.account.presenter.PhoneRegisterPresenter;
import com.evsatix.player.account.views.PhoneView;
import com.evsatix.player.base.BaseSubscriber;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.common.ThreadPools;

import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.bean.UserLoginBean;
import zed.accountlib.com.bean.VerifyPhoneNumberBean;
import zed.accountlib.com.service.impl.PhoneRepository;

public class LoginPresenter2 extends BasePresenter<PhoneView, ContactContract> implements PhoneRegisterPresenter {

    private static final int DEFAULT_TYPE = 1;

    @Inject
    public LoginPresenter2(ContactModel model) {
        super(model);
    }

    @Override
    public void requestRegisterCode(final String areaCode,final String phone) {
        // The view is told of completion before the request is made, so this call does not wait
        // for the result.
        view.onComplete();
        UserLoginBean userLogin = new UserLoginBean();
        userLogin.setPhone(phone);
        userLogin.setLoginType(0);
        userLogin.setAreaCode(areaCode);
        // subscribeOn moves the network call off the caller's thread; observeOn brings the
        // callbacks back to the main thread.
        PhoneRepository.getInstance()
                .verifyPhone(phone,areaCode)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseNetWorkBean<com.google.gson.JsonObject>>() {
                    @Override
                    protected void onSuccess(BaseNetWorkBean<com.google.gson.JsonObject> baseNetWorkBean) {
                        // A new Gson instance is made for each response. Gson ignores JSON fields
                        // that VerifyPhoneNumberBean does not declare.
                        VerifyPhoneNumberBean numberBean = new com.google.gson.Gson().fromJson(baseNetWorkBean.getData(),VerifyPhoneNumberBean.class);
                        // Only a getUsed() of exactly 1 calls showLoading; any other value calls
                        // hideEmpty.
                        if(numberBean.getUsed() == 1){
                            view.showLoading();
                        }else{
                            view.hideEmpty();
                        }
                    }

                    @Override
                    protected void onComplete() {

                    }

                    @Override
                    protected void onError(String msg) {
                        // The message supplied by BaseSubscriber is passed to the view
                        // unchanged.
                        view.showError(msg);
                    }
                });
    }
}
