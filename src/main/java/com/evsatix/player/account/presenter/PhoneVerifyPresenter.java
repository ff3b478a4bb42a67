/*
 * Verifies a phone number with its area code through PhoneRepository for a NicknameView and sends
 * the answer to one of three outcomes: number taken, number free, or an error message. The request
 * runs on the ThreadPools executor and its callbacks arrive on the main thread. Only a response
 * code of 1000 leads to parsing the data. Any other code, and any failure of the request itself,
 * becomes a message looked up in ErrorCodeConfig.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.contract.FaqContract;
import com.evsatix.player.account.data.FaqModel;
import com.evsatix.player.account.presenter.PhoneChangePresenter;
import com.evsatix.player.account.views.NicknameView;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.utils.ErrorCodeConfig;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.bean.VerifyPhoneNumberBean;
import zed.accountlib.com.service.impl.PhoneRepository;

public class PhoneVerifyPresenter extends BasePresenter<NicknameView, FaqContract> implements PhoneChangePresenter {
    @Inject
    public PhoneVerifyPresenter(FaqModel model) {
        super(model);
    }

    @Override
    public void checkPhone(String number, String areaCode, int type) {
        PhoneRepository.getInstance()
                .verifyPhone(number,areaCode)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber() {
                    @Override
                    public void onSuccessed(Object o) {
                        // Because of type erasure, the generic part of this cast is not checked at
                        // runtime.
                        handleResponse((BaseNetWorkBean<com.google.gson.JsonObject>)o);
                    }

                    @Override
                    public void onStart() {

                    }

                    public void handleResponse(BaseNetWorkBean<com.google.gson.JsonObject> base){
                        // Example: code 1000 whose parsed getUsed() is 1 calls onPhoneExists, and
                        // code 1000 with any other value calls onPhoneAvailable. Any other code,
                        // say 1002, shows ErrorCodeConfig's message for 1002.
                        if(base.getCode() == 1000){
                            VerifyPhoneNumberBean numberBean = new com.google.gson.Gson().fromJson(base.getData(),VerifyPhoneNumberBean.class);
                            // Only a getUsed() of exactly 1 leads to onPhoneExists; every other
                            // value goes to onPhoneAvailable.
                            if(numberBean.getUsed() == 1){
                                view.onPhoneExists();
                            }else{
                                view.onPhoneAvailable();
                            }
                        }else{
                            view.showError(ErrorCodeConfig.getErrorMessage(base.getCode()));
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // Every request failure shows the message ErrorCodeConfig gives for 1111,
                        // whatever the exception was.
                        view.showError(ErrorCodeConfig.getErrorMessage(1111));
                    }

                    @Override
                    public void onFinshed() {

                    }
                });

    }
}
