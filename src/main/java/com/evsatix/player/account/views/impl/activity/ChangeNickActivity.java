/*
 * Lets the user edit and save the account nickname. The field starts from the current account's
 * nickname. The done button checks the length and sends the name to the server through BindModel
 * on an IO thread. Back on the main thread, saveNickName writes it into the local account, then
 * the activity finishes with RESULT_NICK_CHANGED and the name in the "data" extra, which
 * ChangeInfoActivity displays. The injected presenter is only installed as basePresenter; the save
 * calls BindModel directly.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.account.data.BindModel;
import com.evsatix.player.account.presenter.IEmptyPresenter;
import com.evsatix.player.account.presenter.EmptyPresenter;
import com.evsatix.player.base.BaseSubscriber;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.bean.AccountBean;
import zed.accountlib.com.callback.AccountCallback;
import zed.accountlib.com.social.AccountManager;

public class ChangeNickActivity extends BaseActivity<IEmptyPresenter> implements BaseView {

    @Inject
    EmptyPresenter nickPresenter;

    @BindView(R.id.nick_edt)
    EditText nickEdt;
    @BindView(R.id.done_btn)
    Button doneBtn;

    private MoProgressHUD loadingHud;

    @OnClick(R.id.iv_return)
    void closed() {
        finish();
    }

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        // Injection must fill nickPresenter before it is handed to the base class.
        basePresenter = nickPresenter;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_change_nick);
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingHud = new MoProgressHUD(this);
        // Prefills from the current account, so an account must exist when this screen opens.
        nickEdt.setText(AccountManager.getInstance().getAccount().getNickName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused, so it does not stay up over the next
        // screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nickEdt.getWindowToken(), 0);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length counts UTF-16 chars without trimming, so 1 to 25 pass. A 25-char name is
                // sent, a 26-char name gets the too-long error, and a name of spaces alone counts
                // toward the length.
                if (nickEdt.getText().length() == 0) {
                    showError(getResources().getString(R.string
                            .error_user_base_info_no_nickname));
                } else if (nickEdt.getText().length() > 25) {
                    showError(getResources().getString(R.string
                            .error_user_base_info_nickname_long));
                } else {
                    showLoading();
                    // Only the nickname is sent; the other three arguments are null. The work runs
                    // on Schedulers.io(), and the results come back on the main thread, where the
                    // views can be touched.
                    BindModel.newInstance().updateUserInfo(nickEdt
                            .getText().toString(), null, null, null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers
                                    .mainThread())
                            .subscribe(new BaseSubscriber<BaseNetWorkBean<com.google.gson.JsonObject>>() {
                                @Override
                                protected void onSuccess(BaseNetWorkBean<com.google.gson.JsonObject> response) {
                                    // The server accepted the name; it is now persisted locally,
                                    // and only then does the screen close.
                                    saveNickName();
                                }

                                @Override
                                protected void onComplete() {
                                }

                                @Override
                                protected void onError(String message) {
                                    // Server errors show in the HUD and the screen stays open for
                                    // another try.
                                    showError(message);
                                }
                            });
                }
            }
        });
    }

    private void saveNickName() {
        AccountBean accountBean = AccountManager.getInstance().getAccount();
        // Updates the shared account bean in place with the field's current text before
        // AccountManager persists it.
        accountBean.setNickName(nickEdt.getText().toString());
        AccountManager.getInstance().updateAccount(accountBean, new AccountCallback() {

            @Override
            public void onSuccess(AccountBean accountBean) {
                dismissLoading();
                Intent intent = new Intent();
                // The result carries the saved name under "data", the key that ChangeInfoActivity
                // reads for RESULT_NICK_CHANGED.
                intent.putExtra("data", accountBean.getNickName());
                setResult(ChangeInfoActivity.RESULT_NICK_CHANGED, intent);
                finish();
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                // If the local save fails, ErrorCodeConfig gives the message by code, with the
                // generic local-error string as the fallback. The activity stays open.
                showError(ErrorCodeConfig.getErrorMessage(code, PlayerApplication.getInstance().getString(R.string
                        .error_code_other_local)));
            }
        });
    }

    public void showLoading() {
        loadingHud.showLoading();
    }

    public void dismissLoading() {
        loadingHud.dismiss();
    }

    public void showError(String message) {
        loadingHud.showInfo(message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The HUD sees the key first. When it returns true the key is consumed; otherwise the
        // default handling runs.
        Boolean isGoBack = loadingHud.onKeyDown(keyCode, event);
        return isGoBack ? isGoBack : super.onKeyDown(keyCode, event);
    }
}
