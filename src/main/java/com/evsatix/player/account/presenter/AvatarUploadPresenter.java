/*
 * Runs two account actions for a SexView and reports every result through view callbacks rather
 * than return values. uploadAvatar hands a local file to ImageUploader and reacts in its
 * TransferCallback. commitBasicInfo sends four fields through ProfileRepository, then on success
 * fetches the current user's account from AccountRepository. Both methods call view.onComplete()
 * before any work starts. The PrivacyModel given to BasePresenter is not read by either method.
 */
package com.evsatix.player.account.presenter;

import com.google.gson.JsonObject;
import com.evsatix.player.account.contract.PrivacyContract;
import com.evsatix.player.account.presenter.UserBasicInfoPresenter;
import com.evsatix.player.account.data.PrivacyModel;
import com.evsatix.player.account.views.SexView;
import com.evsatix.player.base.BaseSubscriber;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.upload.ImageUploader;
import com.evsatix.player.upload.TransferCallback;
import com.evsatix.player.upload.UploadRequestFactory;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.StorageUtils2;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.bean.AccountBean;
import zed.accountlib.com.callback.AccountCallback;
import zed.accountlib.com.service.impl.AccountRepository;
import zed.accountlib.com.service.impl.ProfileRepository;
import zed.accountlib.com.social.AccountManager;

/**
 * The view field that every callback below uses is not declared here, so it comes from
 * BasePresenter, typed as SexView by the generic argument.
 */
public class AvatarUploadPresenter extends BasePresenter<SexView, PrivacyContract> implements UserBasicInfoPresenter {
    @Inject
    public AvatarUploadPresenter(PrivacyModel model) {
        super(model);
    }

    @Override
    public void uploadAvatar(String path) {
        view.onComplete();
        // Uploaded as the logged-in user's avatar image under a fresh random key.
        ImageUploader.uploadImageIcon(null, UploadRequestFactory.createRequest(path), new TransferCallback() {
            // Start, progress and finish events are ignored, so the view gets no progress updates
            // during the upload.
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long current, long total) {

            }

            @Override
            public void onSuccess(String result) {
                // StorageUtils2.release() runs first on both the success and the error path, so it
                // is called however the upload ends.
                StorageUtils2.release();
                // The uploader's result string is passed to showWarning unchanged.
                view.showWarning(result);
            }

            @Override
            public void onError(String message) {
                StorageUtils2.release();
                // Every upload error shows the text for fixed code 1111; the message string from
                // the uploader is not passed on.
                view.showError(ErrorCodeConfig.getErrorMessage(1111));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void commitBasicInfo(String account, String areaCode, String expire, String code) {
        view.onComplete();
        ProfileRepository.getInstance()
                .fetchProfile(account, areaCode, expire, code)
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseNetWorkBean<JsonObject>>() {
                    @Override
                    protected void onSuccess(BaseNetWorkBean<JsonObject> data) {
                        // A successful bind alone does not end the flow: the account of the
                        // logged-in user is fetched, and only that fetch dismisses loading.
                        AccountRepository.getInstance()
                                .fetchAccount(AccountManager.getInstance().getUserId(), new AccountCallback() {
                                    @Override
                                    public void onSuccess(AccountBean bean) {
                                        // 绑定成功，获取账户成功
                                        view.dismissLoading();
                                    }

                                    @Override
                                    public void onFailure(int code, String message) {
                                        // A failed account fetch maps the returned numeric code to
                                        // a message through ErrorCodeConfig; dismissLoading is not
                                        // called on this path.
                                        view.showError(ErrorCodeConfig.getErrorMessage(code));
                                    }
                                });
                    }

                    @Override
                    protected void onComplete() {

                    }

                    @Override
                    protected void onError(String message) {
                        // If fetchProfile itself fails, its message is shown as given and the
                        // account fetch never starts.
                        view.showError(message);
                    }
                });
    }
}
