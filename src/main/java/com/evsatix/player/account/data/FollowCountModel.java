/*
 * Fetches the user's follow count from the account API and caches it in shared preferences.
 * fetchFollowCount subscribes on the io scheduler and observes on the Android main thread, so the
 * callback runs on the main thread. handleResult parses the count, saves it and reports it, or
 * reports an error message. getFollowCount and saveFollowCount share the "config" file and the
 * "follow_count_key" key, and reading returns 0 until a count is saved.
 */
package com.evsatix.player.account.data;

import com.alibaba.fastjson.JSON;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.account.api.AccountApi;
import com.evsatix.player.account.callback.FollowCountCallback;
import com.evsatix.player.account.contract.FollowCountContract;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.Result;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.PrefsUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowCountModel extends BaseModel implements FollowCountContract{


    @Override
    public void fetchFollowCount(final FollowCountCallback callback) {
        getDefaultClient()
                .getRetrofit()
                .create(AccountApi.class)
                .getFollowCount().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A transport or parse failure reports the message for a fixed code, not
                        // anything taken from the exception.
                        if (callback != null) {
                            callback.onFollowCountError(ErrorCodeConfig.getErrorMessage(1111));
                        }
                    }

                    @Override
                    public void onNext(Result result) {
                        handleResult(result);
                    }

                    public void handleResult(Result result) {
                        // Only the code "1000" is treated as success. When callback is null
                        // nothing is parsed or saved, so the cache updates only for calls that
                        // pass a callback.
                        if (result.getCode().equals(String.valueOf(1000))) {
                            if (callback != null) {
                                // getLongValue yields 0 when the data has no followCount field.
                                long followCount = JSON.parseObject(result.getData()).getLongValue("followCount");

                                // The value is cached before the callback runs, so getFollowCount
                                // inside onFollowCount already returns the new value.
                                saveFollowCount(followCount);
                                callback.onFollowCount(followCount);
                            }
                        } else {

                            if (callback != null)
                                callback.onFollowCountError(ErrorCodeConfig.getErrorMessage(Integer.parseInt(result.getCode())));

                        }

                    }
                });
    }

    public long getFollowCount() {
        return PrefsUtils.getLong(PlayerApplication.getAppContext(), "config", "follow_count_key", 0L);
    }

    public void saveFollowCount(long followCount) {
        PrefsUtils.putLong(PlayerApplication.getAppContext(), "config", "follow_count_key", followCount);
    }
}
