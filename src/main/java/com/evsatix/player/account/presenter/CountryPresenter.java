/*
 * Runs two requests through the injected UpgradeModel for an InternaLoginView. loadCountry shows a
 * loading dialog when its request starts, shows the returned country name on success and hides the
 * dialog when the request finishes. downloadFile sends each progress value to the view as a
 * message. Each call builds its own anonymous HttpSubscriber, so callbacks from separate calls
 * share no state beyond the view and model that BasePresenter holds.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.account.contract.SelectionView;
import com.evsatix.player.account.data.UpgradeModel;
import com.evsatix.player.account.presenter.InternaLoginPresenter;
import com.evsatix.player.account.views.InternaLoginView;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.bean.LoginResult;
import com.evsatix.player.listener.HttpSubscriber;

import java.io.File;

import javax.inject.Inject;

/**
 * Presenter for InternaLoginView. Both requests report back through HttpSubscriber callbacks, and
 * both leave onFailed empty, so failures reach the view only through onFinshed.
 */
public class CountryPresenter extends BasePresenter<InternaLoginView, SelectionView> implements InternaLoginPresenter {

    @Inject
    public CountryPresenter(UpgradeModel model) {
        super(model);
    }

    @Override
    public void loadCountry() {
        model.loadCountry(new HttpSubscriber() {
            @Override
            public void onSuccessed(Object o) {
                // The result is cast to LoginResult, so a result of any other type throws
                // ClassCastException inside the callback.
                handleCountry((LoginResult) o);
            }

            @Override
            public void onStart() {
                view.showLoadingDialog("loading...");
            }

            public void handleCountry(LoginResult loginResult){
                // getData() must return a non-null object, or this throws before showMessage is
                // reached.
                view.showMessage(loginResult.getData().getCountry_name());
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize, float progress) {
            }

            @Override
            public void onFailed(Throwable throwable) {
            }

            @Override
            public void onFinshed() {
                view.hideLoadingDialog();
            }
        });
    }

    @Override
    public void downloadFile() {
        model.downloadFile(new HttpSubscriber() {
            @Override
            public void onSuccessed(Object o) {
                handleFile((File) o);
            }

            @Override
            public void onStart() {
            }

            public void handleFile(File f){
            }

            @Override
            public void onFailed(Throwable throwable) {
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize, float progress) {
                // The base HttpSubscriber handling runs before the view is told.
                super.onProgress(bytesWritten, totalSize, progress);
                // String concatenation turns the float into text, e.g. 0.5f becomes "0.5".
                view.showMessage(progress + "");
            }

            @Override
            public void onFinshed() {
            }
        });

    }
}
