/*
 * Checks a phone number for a ForgetPasswordView: sendVerifyCode calls PhoneRepository.verifyPhone
 * on the ThreadPools executor and handles the reply on the Android main thread. The reply's data
 * is mapped with Gson onto a VerifyPhoneNumberBean, and its used field decides between
 * onVerifyCodeSent and an info message. The LanguageModel is only forwarded to BasePresenter.
 */
package com.evsatix.player.account.presenter;

import com.extramoviespro.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.account.contract.LanguageContract;
import com.evsatix.player.account.presenter.ForgetPasswordPresenter;
import com.evsatix.player.account.data.LanguageModel;
import com.evsatix.player.account.views.ForgetPasswordView;
import com.evsatix.player.base.BaseSubscriber;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.common.ThreadPools;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.bean.VerifyPhoneNumberBean;
import zed.accountlib.com.service.impl.PhoneRepository;

public class VerifyPhonePresenter extends BasePresenter<ForgetPasswordView, LanguageContract> implements ForgetPasswordPresenter {
    /**
     * The getUsed() value treated as success; any other value, for example 0, shows the
     * error_code_1042 string instead.
     */
    private static final int RESULT_OK = 1;

    @Inject
    public VerifyPhonePresenter(LanguageModel model) {
        super(model);
    }

    @Override
    public void sendVerifyCode(String phone, String countryCode) {
        // showLoading is called before the request goes out.
        view.showLoading();
        PhoneRepository.getInstance()
                .verifyPhone(phone, countryCode)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseNetWorkBean<JsonObject>>() {
                    @Override
                    protected void onSuccess(BaseNetWorkBean<JsonObject> data) {
                        // The JSON data element is converted with a new Gson on every reply.
                        VerifyPhoneNumberBean bean = new Gson().fromJson(data.getData(), VerifyPhoneNumberBean.class);
                        if (bean.getUsed() == RESULT_OK) {
                            view.onVerifyCodeSent();
                        } else {
                            // The text is read from the application context, so it follows the
                            // app's current locale resources.
                            view.showInfo(PlayerApplication.getAppContext().getString(R.string.error_code_1042));
                        }
                    }

                    @Override
                    protected void onComplete() {

                    }

                    @Override
                    protected void onError(String message) {
                        // Request errors also go to showInfo, the same view call as the
                        // rejected-number case.
                        view.showInfo(message);
                    }
                });
    }
}
