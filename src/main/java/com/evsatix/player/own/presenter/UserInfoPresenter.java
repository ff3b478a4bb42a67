/*
 * Loads user info and updates the nickname through a UserInfoModel, then reports the outcome to a
 * FileOperationView. loadUserInfo subscribes on the IO scheduler and shows each emitted string as
 * a toast, or shows an error through showError. updateNickname delivers its results on the main
 * thread to onUpdated or onUpdateFailed through the two Action1 adapters.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.own.models.UserInfoModel;
import com.evsatix.player.own.models.impl.UserInfoModelImpl;
import com.evsatix.player.own.presenter.PrivateScopePasswordPresenter;
import com.evsatix.player.own.views.FileOperationView;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoPresenter extends BasePresenter<FileOperationView, UserInfoModel> implements PrivateScopePasswordPresenter {

    @Inject
    public UserInfoPresenter(UserInfoModelImpl model) {
        super(model);
    }

    @Override
    public void loadUserInfo() {
        model.loadUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object object) {
                        // Each item from the model is expected to be a String, and each one is
                        // shown as its own toast.
                        showMessage((String) object);
                    }

                    private void showMessage(String content) {
                        view.showToast(content);
                    }
                });
    }

    @Override
    public void updateNickname(String nickname) {
        // There is no subscribeOn here, so the work runs on whatever scheduler the model's
        // Observable uses, and only the results move to the main thread.
        model.updateNickname(nickname)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserInfoSuccessAction.create(this), UserInfoErrorAction.create(this));
    }

    void onUpdated(Boolean update) {
        // Only a true result refreshes the list; false leaves the view as it is.
        if (update) {
            view.refreshList();
        }
    }

    void onUpdateFailed(Throwable throwable) {
        // The failure message is shown before hideLoading runs, so the loading indicator is
        // cleared on the error path too.
        view.showToast(throwable.getMessage());
        view.hideLoading();
    }


}
