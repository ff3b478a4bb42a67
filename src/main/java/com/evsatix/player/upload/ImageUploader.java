/*
 * Uploads a local image through the client from OssClientManager and reports the resulting URL
 * through a TransferCallback. The two public helpers put an account folder in front of the object
 * key and add a .jpg suffix, then call upload. upload fires onStart and passes the shared client
 * to uploadImage. uploadImage wraps the client call in an Observable subscribed on the IO
 * scheduler. Its result handler emits a URL built by ImageUrlBuilder, and the callback gets
 * onSuccess, onError or onFinish on the main thread.
 */
package com.evsatix.player.upload;

import com.alibaba.sdk.android.c.d.ae;
import com.alibaba.sdk.android.c.d.ai;
import com.alibaba.sdk.android.c.d.aj;
import com.alibaba.sdk.android.c.e_2;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.utils.ErrorCodeConfig;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.social.AccountManager;

public class ImageUploader {
    private static final String TAG = ImageUploader.class.getSimpleName();

    public static void uploadImageIcon(String phone, UploadParams request, TransferCallback callback) {
        // An empty phone falls back to the logged-in user's id. Example: with an empty phone, user
        // id 42 and key abc, the key becomes account/image-icon/42/abc.jpg.
        String userId = StringUtils.isEmpty((Object) phone) ? AccountManager.getInstance().getUserId() : phone;
        // This changes the request's key in place, so calling the method twice on one request
        // nests the prefix and suffix again.
        request.setObjectKey(String.format("account/image-icon/%1$s", userId) + "/" + request.getObjectKey() + ".jpg");
        upload(request, callback);
    }

    public static void uploadImageReport(String phone, UploadParams request, TransferCallback callback) {
        // Same key layout as uploadImageIcon but under account/image-report; a non-empty phone is
        // used as the folder name unchanged.
        String userId = StringUtils.isEmpty((Object) phone) ? AccountManager.getInstance().getUserId() : phone;
        request.setObjectKey(String.format("account/image-report/%1$s", userId) + "/" + request.getObjectKey() + ".jpg");
        upload(request, callback);
    }

    public static void upload(BaseUploadParams request, TransferCallback callback) {
        // onStart runs on the caller's thread before the client is fetched, and it is skipped when
        // callback is null.
        if (callback != null) callback.onStart();
        com.alibaba.sdk.android.c.D account = OssClientManager.getInstance().getClient();
        uploadImage(account, request.getBucketName(), request.getObjectKey(), request.getFilePath(), callback);
    }

    private static void uploadImage(final com.alibaba.sdk.android.c.D account, final String bucket, final String objectKey, String filePath, final TransferCallback callback) {
        final ai request = new ai(bucket, objectKey, filePath);
        request.a(new ae());

        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                account.a(request, new com.alibaba.sdk.android.c.a.A<ai, aj>() {
                    @Override
                    public void a(ai request1, aj result) {
                        // The URL comes only from the final object key, which is the key the
                        // helpers built, including the folder prefix and .jpg suffix.
                        String url = ImageUrlBuilder.buildUrl(objectKey);
                        subscriber.onNext(url);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void a(ai request1, com.alibaba.sdk.android.c.B clientExcepion, e_2 serviceException) {
                        // either exception may be absent
                        if (clientExcepion != null) {
                            clientExcepion.printStackTrace();
                        }
                        if (serviceException != null) {
                            serviceException.printStackTrace();
                        }
                        // Both exceptions are logged first; when both are present, the client
                        // exception is the one passed to onError.
                        if (clientExcepion != null) {
                            subscriber.onError(clientExcepion);
                        } else if (serviceException != null) {
                            subscriber.onError(serviceException);
                        } else {
                            subscriber.onError(null);
                        }
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // On the success path this runs after onSuccess, once the Observable
                        // completes.
                        if (callback != null) callback.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure is reported with the same message for fixed code 3212, so
                        // the text of the original exception never reaches the callback.
                        if (callback != null) callback.onError(ErrorCodeConfig.getErrorMessage(3212));
                    }

                    @Override
                    public void onNext(Object object) {
                        // The emitted value is the URL string built in the result handler above.
                        callback.onSuccess((String) object);
                    }
                });
    }
}
