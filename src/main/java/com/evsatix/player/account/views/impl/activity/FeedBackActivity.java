/*
 * Feedback form: the user types a message and a contact, and a counter shows the message length
 * against 200. The finish button validates both fields, logs an analytics event and passes the
 * text to the presenter. The presenter reports back through showLoading, showInfo, dismissLoading
 * and finally onFeedbackSuccess, which thanks the user and closes the screen. A progress overlay
 * shows those states and sees key presses first, while page analytics start in onResume and end in
 * onPause.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.umeng.analytics.MobclickAgent;
import com.evsatix.player.account.presenter.FeedBackPresenter;
import com.evsatix.player.account.presenter.LoginPresenter;
import com.evsatix.player.account.views.FeedBackView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.player.links.ExternalLinks;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import javax.inject.Inject;

/**
 * 类描述：用户反馈界面
 */
public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements FeedBackView {

    /**
     * Only shapes the counter text; this class does not cut off input beyond it.
     */
    private static final int MAX_LENGTH = 200;//最大字数200字
    /**
     * Equal to 17, the value ChoiceAreaCodeActivity passes to setResult.
     */
    public static final int RESULT_CODE = 0x11;

    private MoProgressHUD progressHud;
    @BindView(R.id.msg_edt) EditText msgEdt;
    @BindView(R.id.tv_surplus_num) TextView mSurplusNumTextView;
    @BindView(R.id.contact_edt) EditText contactEdt;
    @BindView(R.id.finish_tv) TextView finishTv;
    @BindView(R.id.click_join_tv) TextView clickJoinTv;

    /**
     * injectDependencies makes this basePresenter, and the finish button calls submitFeedback on
     * it directly.
     */
    @Inject LoginPresenter feedbackPresenter;

    @Override protected void injectDependencies() {
        activityComponent.inject(this);
        basePresenter = feedbackPresenter;
    }

    @Override protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        progressHud = new MoProgressHUD(this);
        // Sets the counter once at start, for example 0 against 200 for an empty field, before any
        // text change has fired.
        updateSurplusNum(msgEdt.getText().toString().length(), MAX_LENGTH);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateInput()) {
                    return;
                }
                // The event is logged only after validation passes, so rejected attempts are not
                // counted.
                MobclickAgent.onEvent(FeedBackActivity.this, "feedback");
                // Contact goes first and message second, both trimmed, so leading and trailing
                // spaces are not sent.
                feedbackPresenter.submitFeedback(contactEdt.getText().toString().trim(), msgEdt.getText().toString().trim());
            }
        });
        clickJoinTv.setOnClickListener(v -> ExternalLinks.openLinkWithTitle(FeedBackActivity.this, ApiConstants.MAIN_BASE_URL + "player/user/officialGroup.action", getString(R.string.setting_about_group)));
        msgEdt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Count surplus text num.计数剩余文本
                updateSurplusNum(msgEdt.getText().toString().length(), MAX_LENGTH);
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.iv_return)
    void cloase() {
        finish();
    }

    @Override
    protected void onResume() {
        // Paired with onPageEnd in onPause so analytics can measure time spent on this page.
        MobclickAgent.onPageStart("反馈页面");
        super.onResume();
    }

    @Override protected void initLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void onFeedbackSuccess() {
        Toast.makeText(this, getString(R.string.setting_feedback_thank_you_for_your_suggestions), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showLoading() {
        progressHud.showLoading();
    }

    @Override
    public void showInfo(String message) {
        progressHud.showInfo(message);
    }

    @Override
    public void dismissLoading() {
        progressHud.dismiss();
    }

    private void updateSurplusNum(int length, int maxLength) {
        mSurplusNumTextView.setText(String.format(getString(R.string.feedback_info_surplus_num), length, maxLength));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean validateInput() {
        boolean canFinish = true;
        // Checks run in order and stop at the first failure: an empty or spaces-only message is
        // reported before the contact is checked, so only one message is shown.
        if (msgEdt.getText().toString().trim().length() == 0) {
            progressHud.showInfo(getString(R.string.setting_feedback_enter_suggestions));
            canFinish = false;
        } else if (contactEdt.getText().toString().trim().length() == 0) {
            progressHud.showInfo(getString(R.string.feedback_content_error));
            canFinish = false;
        }
        return canFinish;
    }

    @Override protected void onPause() {
        MobclickAgent.onPageEnd("反馈页面");
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the contact field's window token; both fields sit in the same window, so the
        // keyboard closes whichever field had focus.
        imm.hideSoftInputFromWindow(contactEdt.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The progress overlay gets the key first; if it handles the key, the activity's default
        // handling, such as Back, is skipped.
        Boolean keyDown = progressHud.onKeyDown(keyCode, event);
        return keyDown ? true : super.onKeyDown(keyCode, event);
    }
}
