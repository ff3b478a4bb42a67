/*
 * Presenter for a password screen: filterByName runs a lock check and tells the view when it
 * succeeds, and loadPaths reads a string from the user-info model and passes it to the view as
 * password input. Its lockModule and repository fields are set by member injection after
 * construction, so neither method may run before that.
 */
package com.evsatix.player.share.presenters;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.own.models.impl.LockModule;
import com.evsatix.player.own.models.impl.UserInfoModelImpl;
import com.evsatix.player.share.models.ShareSelectModel;
import com.evsatix.player.share.models.impl.ShareSelectRepository;
import com.evsatix.player.share.presenters.SharePrivatePasswordContract;
import com.evsatix.player.share.views.PasswordView;

public class ShareSelectPresenter extends BasePresenter<PasswordView,ShareSelectModel> implements SharePrivatePasswordContract {

    @Inject
    LockModule lockModule;
    @Inject
    UserInfoModelImpl pathsRepository;
    @Inject
    UserInfoModelImpl selectRepository;
    @Inject
    public ShareSelectPresenter(ShareSelectRepository repository) {
        super(repository);
    }

    @Override
    public void filterByName(String s) {
        // No subscribeOn is set, so the check runs on whatever thread checkLock uses; the result
        // comes back on the main thread and ShareSelectAction forwards it to notifyResult.
        lockModule.checkLock(s).observeOn(AndroidSchedulers.mainThread()).subscribe(ShareSelectAction.create(this));
    }

    void notifyResult(Boolean result) {
        // The Boolean is unboxed, so it must not be null; false does nothing.
        if (result) this.view.onSetPasswordSuccess();
    }

    @Override
    public void loadPaths() {
        selectRepository.loadUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(String s) {
                showPath(s);
            }

            public void showPath(String s) {
                view.onPasswordInput(s);
            }
        });
    }

}
