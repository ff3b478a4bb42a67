/*
 * Asks the backup server for the newest Android version and hands it to a VersionCheckListener.
 * checkVersion calls onRequest first, sends the request on an io thread and delivers the reply on
 * the main thread. The reply's "version" object is parsed with Gson into a NewVersionBean, stamped
 * with the reply's time and passed to onSuccess. Any stream error goes to onError.
 */
package com.evsatix.player.player.models.data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.NewVersionBean;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.listener.VersionCheckListener;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.api.AccountApi;
import zed.accountlib.com.basemvp.BaseNetWorkBean;

public class AppVersionModel extends BaseModel {

    public static AppVersionModel create(){
        return new AppVersionModel();
    }

    /**
     * Sends an empty utm_source.
     */
    public void checkVersion(VersionCheckListener listener){
        checkVersion(listener, "");
    }

    public void checkVersion(VersionCheckListener listener, String utm_source) {
        // Runs on the caller's thread before any network work starts.
        listener.onRequest();
        getClient(ApiConstants.BACKUP_BASE_URL)
                .getRetrofit()
                .create(AccountApi.class)
                .checkVersion("ANDROID", utm_source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseNetWorkBean<JsonObject>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure is reported with the fixed code 1111 and the exception's
                        // string form.
                        listener.onError(1111, e.toString());
                    }

                    @Override
                    public void onNext(BaseNetWorkBean<JsonObject> jsonElement) {
                        handleResponse(jsonElement);
                    }

                    public void handleResponse(BaseNetWorkBean<JsonObject> response) {
                        // Expects data to hold a "version" object. The bean is built from that
                        // object alone, so the other fields of data are dropped.
                        JsonObject element = response.getData().getAsJsonObject("version");
                        NewVersionBean newVersionBean = new Gson().fromJson(element, NewVersionBean.class);
                        // Copies the reply's time as a string; for example, a time of 42 becomes
                        // "42".
                        newVersionBean.setTime(String.valueOf(response.getTime()));
                        listener.onSuccess(newVersionBean);
                    }
                });
    }
}
