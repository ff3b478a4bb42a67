/*
 * Serves country dialling codes from the app's country_code_list string array as RxJava
 * observables. Each public method wraps a small OnSubscribe object whose call forwards to one of
 * the static helpers here, so the work happens only when a subscriber attaches, and every
 * subscription rereads and re-splits the array. Listing and searching run on the shared
 * ThreadPools executor, while single-code lookup runs on whatever thread subscribes.
 */
package com.evsatix.player.account.data;

import com.extramoviespro.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.account.contract.AreaCodeContract;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.common.ThreadPools;

import zed.accountlib.com.bean.AreaCodeBean;

public class AreaCodeModel extends BaseModel implements AreaCodeContract {

    @Inject
    public AreaCodeModel() {
    }

    @Override
    public Observable<List<AreaCodeBean>> getAreaCodes() {
        return Observable
                .create(AreaCodeAllSubscribe.getInstance())
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()));
    }

    /**
     * An entry with no '*' leaves strings[1] absent, so splitting it throws
     * ArrayIndexOutOfBoundsException before anything is emitted.
     */
    static void loadAllAreaCodes(Subscriber<? super List<AreaCodeBean>> subscriber) {
        String[] array = PlayerApplication.getAppContext().getResources().getStringArray(R.array.country_code_list);
        // entries are '*'-separated: country name first, dialling code second
        List<AreaCodeBean> list = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            String[] strings = array[i].split("\\*");
            list.add(new AreaCodeBean(strings[0], strings[1]));
        }
        subscriber.onNext(list);
        subscriber.onCompleted();
    }

    @Override
    public Observable<List<AreaCodeBean>> searchAreaCodes(String input) {
        return Observable
                .create(AreaCodeSearchSubscribe.forKeyword(input))
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()));
    }

    static void filterAreaCodes(String keyword, Subscriber<? super List<AreaCodeBean>> subscriber) {
        String[] array = PlayerApplication.getAppContext().getResources().getStringArray(R.array.country_code_list);
        List<AreaCodeBean> list = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            String[] strings = array[i].split("\\*");
            // Name matching ignores case but code matching is case-sensitive. An empty keyword
            // matches every entry because any string contains the empty string, and a null keyword
            // throws.
            if (strings[0].toLowerCase().contains(keyword.toLowerCase()) || strings[1].contains(keyword)) {
                list.add(new AreaCodeBean(strings[0], strings[1]));
            }
        }
        subscriber.onNext(list);
        subscriber.onCompleted();
    }

    @Override
    public Observable<AreaCodeBean> getAreaCode(String key) {
        return Observable.create(AreaCodeByCodeSubscribe.forCode(key));
    }

    static void findAreaCodeByCode(String key, Subscriber<? super AreaCodeBean> subscriber) {
        String[] array = PlayerApplication.getAppContext().getResources().getStringArray(R.array.country_code_list);
        String input = key;
        // A '+' is prepended only when none appears anywhere in the key, so "86" becomes "+86" and
        // "+86" is left as is.
        if (!key.contains("+")) {
            input = "+" + key;
        }
        AreaCodeBean bean = null;
        for (int i = 0; i < array.length; i++) {
            String[] strings = array[i].split("\\*");
            if (strings[1].toLowerCase().equals(input.toLowerCase())) {
                bean = new AreaCodeBean(strings[0], strings[1]);
                // The first matching entry wins. If none matches, bean stays null and the
                // subscriber receives null before completion.
                break;
            }
        }
        subscriber.onNext(bean);
        subscriber.onCompleted();
    }

}
