/*
 * Fetches ad data on an IO thread, delivers it on the main thread, and shows the parsed AdBean on
 * the attached view only when the server code is 1000 and the bean id equals the id stored under
 * ad_sended_id in the config preferences.
 */
package com.evsatix.player.player.presenter;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.bean.AdBean;
import com.evsatix.player.bean.Result;
import com.evsatix.player.player.models.ConfigModel;
import com.evsatix.player.player.models.data.ResourceModelImpl;
import com.evsatix.player.player.views.AdView;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.utils.json.JsonUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdPresenter extends BasePresenter<AdView, ConfigModel> {

    @Inject
    ResourceModelImpl adModel;

    public AdPresenter(ResourceModelImpl adModel){
        super(adModel);
    }

    public void loadAd(){
        // Uses the inherited model, which is the constructor argument, not the injected adModel
        // field.
        Observable<Result> observable = model.fetchResources();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Result result) {
                        handleResult(result);
                    }
                });
    }

    public void handleResult(Result result){
        // The code is compared as a string, so only the exact text 1000 matches; a null code would
        // throw NullPointerException here.
        if (result.getCode().equals(String.valueOf(1000))){
            AdBean bean = JsonUtils.fromJson(result.getData(), AdBean.class);
            if (bean.getId().equals(PrefsUtils.getString(PlayerApplication.getAppContext(), "config", "ad_sended_id", ""))){
                if (view != null)
                    view.showAd(bean);
            }
        }
    }
}
