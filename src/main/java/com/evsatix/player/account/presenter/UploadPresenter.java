/*
 * Changes the user's avatar in two steps. uploadAvatar sends the file through ImageUploader, and
 * on success passes the returned string to verifyToken. verifyToken saves that string as the
 * fourth argument of BindModel.updateUserInfo and then gives the same string to
 * view.onIconUrlReceived. verifyToken is public, so a caller that already has a token can run the
 * second step alone. The update uses a new BindModel from newInstance(), not the injected one
 * given to BasePresenter.
 */
package com.evsatix.player.account.presenter;

import com.google.gson.JsonObject;
import com.evsatix.player.account.contract.AccountService;
import com.evsatix.player.account.presenter.IUploadPresenter;
import com.evsatix.player.account.data.BindModel;
import com.evsatix.player.account.views.IUploadView;
import com.evsatix.player.base.BaseSubscriber;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.upload.ImageUploader;
import com.evsatix.player.upload.TransferCallback;
import com.evsatix.player.upload.UploadRequestFactory;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.StorageUtils2;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.basemvp.BaseNetWorkBean;

public class UploadPresenter extends BasePresenter<IUploadView, AccountService> implements IUploadPresenter {
    @Inject
    public UploadPresenter(BindModel userInfoModel) {
        super(userInfoModel);
    }

    @Override
    public void uploadAvatar(final String path) {
        // Loading starts before the upload. The file is uploaded as the logged-in user's avatar
        // image under a fresh random key.
        view.showLoading();
        // path is wrapped by UploadRequestFactory.createRequest; the upload result comes back only
        // through the callback.
        ImageUploader.uploadImageIcon(null, UploadRequestFactory.createRequest(path), new TransferCallback() {
            // Start, progress and finish are ignored, so no progress is shown during the upload.
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long current, long total) {

            }

            @Override
            public void onSuccess(String token) {
                // StorageUtils2.release() runs first on success and on error, so it is called
                // however the upload ends.
                StorageUtils2.release();
                // The update starts only after a successful upload, so a failed upload never
                // reaches BindModel.
                verifyToken(token);
            }

            @Override
            public void onError(String message) {
                StorageUtils2.release();
                // Every upload error shows the text for fixed code 1111; the uploader's own
                // message is not used.
                view.showError(ErrorCodeConfig.getErrorMessage(1111));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void verifyToken(final String token) {
        // Called again even when reached from uploadAvatar, which has already called showLoading.
        view.showLoading();
        // Only the fourth argument is set and the other three are null; the request runs on the io
        // scheduler and reports on the main thread.
        BindModel.newInstance()
                .updateUserInfo(null, null, null, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseNetWorkBean<JsonObject>>() {
                    @Override
                    protected void onSuccess(BaseNetWorkBean<JsonObject> data) {
                        // The view receives the token it passed in, not data from the response.
                        view.onIconUrlReceived(token);
                    }

                    @Override
                    protected void onComplete() {

                    }

                    @Override
                    protected void onError(String message) {
                        // On failure the message is shown as given; the view is not told about the
                        // token.
                        view.showError(message);
                    }
                });
    }
}
