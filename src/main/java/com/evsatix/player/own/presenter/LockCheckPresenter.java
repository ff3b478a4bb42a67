/*
 * Checks a private code through the lock model and tells the view when the check passes. checkLock
 * runs on the io scheduler, and its result is delivered on the main thread. Only a true result
 * calls onSetupSuccess.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.own.presenter.PrivateScopeSettingPresenter;
import com.evsatix.player.own.models.LockModel;
import com.evsatix.player.own.models.impl.LockModule;
import com.evsatix.player.own.views.LockView;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LockCheckPresenter extends BasePresenter<LockView, LockModel> implements
        PrivateScopeSettingPresenter {

    @Inject
    public LockCheckPresenter(LockModule moduleAttr) {
        super(moduleAttr);
    }

    @Override
    public void checkFolderLocked(String privateCode) {
        // A false result makes no view call and an error is only printed, so the view hears back
        // only when the check passes.
        model.checkLock(privateCode).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }

                    public void handleResult(Boolean result) {
                        // Unboxes the Boolean, so a null emission would throw
                        // NullPointerException.
                        if (result)
                            view.onSetupSuccess();
                    }

                });
    }

}
