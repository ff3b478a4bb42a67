/*
 * Downloads an installer file through the account API on the inherited downloadClient and relays
 * the download listener's events to an HttpSubscriber. downloadFile enqueues the request and
 * returns at once. Start, progress, failure and success events then arrive through the listener,
 * and each override calls the parent listener's method before notifying the subscriber.
 */
package com.evsatix.player.account.data;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.DownloadReponseListener;

import com.evsatix.player.account.api.AccountApi;
import com.evsatix.player.account.contract.SelectionView;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.listener.HttpSubscriber;

public class UpgradeModel extends BaseModel implements SelectionView {
    @Inject
    @Singleton
    public UpgradeModel() {
    }

    @Override
    public void loadCountry(final HttpSubscriber subscriber) {
       AccountApi api =  downloadClient.getRetrofit().create(AccountApi.class);
    }

    @Override
    public void downloadFile(final HttpSubscriber subscriber) {

        AccountApi api =  downloadClient.getRetrofit().create(AccountApi.class);

        Call<ResponseBody> download = api.downloadInstaller();
        // The destination path is fixed here, so every download writes to the same file, and
        // onSuccessed receives the File the listener reports.
        download.enqueue(new DownloadReponseListener("/sdcard/aa.exe") {
            @Override
            public void onstart() {
                super.onstart();
                subscriber.onStart();
            }

            @Override
            public void onProgress(long currentBytesCount, long totalBytesCount, float progress) {
                super.onProgress(currentBytesCount, totalBytesCount, progress);
                // Byte counts and the progress fraction are forwarded exactly as the listener
                // receives them.
                subscriber.onProgress(currentBytesCount, totalBytesCount, progress);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                subscriber.onFailed(t);
            }

            @Override
            public void onSuccess(int statusCode, Headers headers, File file) {
                super.onSuccess(statusCode, headers, file);
                subscriber.onSuccessed(file);
            }
        });
    }
}
