/*
 * Drives a gesture-lock screen that either records a new private password or checks an existing
 * one. On success it opens SharePrivateVideoActivity with the files it was given, then relays the
 * videos chosen there back to its caller. The stored secret comes from PlayerApplication;
 * initViews sets the starting mode through initPasswordState, initData may show a first-use panel
 * or set up the lock again, and initListeners installs the lock callbacks. Those callbacks share
 * password, hintText, settingNewPassword, passwordExists and a one-second PasswordResetTimer that
 * restores the hint and clears the pattern after each attempt.
 */
package com.evsatix.player.share.views.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.IShareFile;
import com.evsatix.player.share.presenters.SharePrivatePasswordContract;
import com.evsatix.player.share.presenters.ShareSelectPresenter;
import com.evsatix.player.share.views.PasswordView;
import com.evsatix.player.widget.gestureview.GestureLockViewGroup;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.util.ArrayList;

import javax.inject.Inject;

public class SharePrivatePasswordAcitivty  extends BaseActivity<SharePrivatePasswordContract> implements PasswordView {
    @BindView(com.facebook.R.id.info)
    TextView info;
    @BindView(R.id.gvg_pwd)
    GestureLockViewGroup gvgPwd;
    @BindView(R.id.ll_first_use)
    LinearLayout llFirstUse;
    @BindView(R.id.btn_start_use)
    Button btnStartUse;
    @Inject
    ShareSelectPresenter presenter;
    private MoProgressHUD progressHud;//加载信息提示框
    private String password;//密码
    private String hintText;//设置的提示语
    /**
     * Assigned only in initData's branch where the first-use panel is not shown, and read by the
     * gesture listener when not in setting mode.
     */
    private Boolean passwordExists;//是否已经设置过密码
    /**
     * True while the lock records and confirms a new pattern, false while it compares input with a
     * stored answer.
     */
    private Boolean settingNewPassword = false;//是否输入新的密码
    /**
     * Every path that creates a timer cancels the previous one first, so only the latest attempt's
     * reset fires.
     */
    private PasswordResetTimer resetTimer;
    Animation fadeOutAnimation;
    public static final  int REQUEST_CODE=10114;
    /**
     * Key for the IShareFile list that callers pass in; the same list is forwarded to
     * SharePrivateVideoActivity.
     */
    public static final  String EXTRA_SELECT_FILES="extra_select_files";
    /**
     * Key used both to read the videos chosen downstream and to return them to this activity's
     * caller.
     */
    public static final  String RESULT_SELECT_VIDEO="result_select_video";
    private ArrayList<IShareFile> selectedFiles;


    public SharePrivatePasswordAcitivty(){
        // hintText starts as an empty string, not null; initPasswordState replaces it with the
        // first prompt.
        hintText = "";
    }

    @OnClick(R.id.iv_return)
    void closed(){
        this.finish();
    }
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_private_scope_setting);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // A missing extra gives null, which is replaced by an empty list, so later
        // putParcelableArrayListExtra calls always pass a list.
        selectedFiles=getIntent().getParcelableArrayListExtra(EXTRA_SELECT_FILES);
        if (selectedFiles==null)
            selectedFiles=new ArrayList<>();
    }

    @Override
    protected void injectDependencies() {
        this.activityComponent.inject(this);
        basePresenter=presenter;
    }

    @Override
    protected void initViews() {
        super.initViews();
        progressHud = new MoProgressHUD(this);
        initPasswordState();
        // The panel is hidden only once the fade ends, by setting it GONE in onAnimationEnd;
        // btnStartUse starts the animation.
        fadeOutAnimation=AnimationUtils.loadAnimation(this,R.anim.fade_out);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llFirstUse.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
    /**
     * Picks the mode from the application's stored secret. Empty means the lock records a new
     * pattern, with checking off and settingNewPassword true. Otherwise the secret becomes the
     * lock's answer and each drawing is checked against it.
     */
    private void initPasswordState(){
        password = ((PlayerApplication) this.getApplication())
                .getSecret();
        if (StringUtils.isEmpty((Object) password)) {
            // 可以设置密码
            hintText = this.getResources().getString(
                    R.string.please_set_password);
            info.setText(hintText);
            gvgPwd.setIsCheck(false);// 未进行密码校验
            settingNewPassword = true;
        } else {
            // 进行密码校验
            hintText = this.getResources().getString(
                    R.string.please_input_password);
            info.setText(hintText);
            gvgPwd.setAnswer(password);
            gvgPwd.setIsCheck(true);// 进行密码校验
            settingNewPassword = false;
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // The first-use panel appears only when the application's first-open flag is set and no
        // secret is stored. Otherwise the lock is configured again from the secret, and
        // passwordExists records whether one exists.
        if (((PlayerApplication)this.getApplicationContext()).getFirstOpenPrivate()&&StringUtils.isEmpty((Object) PlayerApplication.getInstance().getSecret())){
            llFirstUse.setVisibility(View.VISIBLE);
        }else {
            if (StringUtils.isEmpty((Object) PlayerApplication.getInstance()
                    .getSecret())) {
                gvgPwd.setIsCheck(false);
                passwordExists=false;

            } else {
                gvgPwd.setAnswer(PlayerApplication.getInstance()
                        .getSecret());
                gvgPwd.setIsCheck(true);
                passwordExists=true;

            }

        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();


        // Whenever the lock resets, the current hint comes back and any pending timer is
        // cancelled, so it cannot reset the lock a second time.
        gvgPwd.setOnResetListener(new GestureLockViewGroup.OnResetListener() {
            @Override
            public void reset() {
                info.setText(hintText);
                if (resetTimer != null) {
                    resetTimer.cancel();
                }
            }


        });
        gvgPwd.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int cId) {}

            @Override
            public void onGestureEvent(boolean matched) {

                // In setting mode, onSetGestureSuccess has already made the first pattern the
                // answer and turned checking on, so matched reports whether the second drawing
                // agreed with it.
                if (settingNewPassword) {

                    if (matched) {//手势匹配成功
                        // On a confirmed match the pattern goes to the presenter's filterByName;
                        // the view hears back through onSetPasswordSuccess.
                        basePresenter.filterByName(password);

                    } else {
                        // 密码不一致
                        info.setText(getResources().getString(
                                R.string.privatepasswordset_warn_pwd_dif));
                        // 重新开始
                        hintText = SharePrivatePasswordAcitivty.this
                                .getResources()
                                .getString(
                                        R.string.privatepasswordset_setnewpwd_again);
                        // With checking off again, the next drawing is recorded as a fresh first
                        // pattern instead of being compared, and the timer then shows the
                        // set-again hint.
                        gvgPwd.setIsCheck(false);
                        if (resetTimer != null)
                            resetTimer.cancel();
                        resetTimer = new PasswordResetTimer();
                        resetTimer.start();

                    }
                } else {//输入私影空间密码

                    // Check mode with a stored secret. A match opens the private video screen with
                    // the selected files; a miss shows the error, keeps checking on and schedules
                    // a reset.
                    if (passwordExists) {

                        if (matched) {
                            Intent intent = new Intent(SharePrivatePasswordAcitivty.this, SharePrivateVideoActivity.class);
                            intent.putParcelableArrayListExtra("extar_select_playfolders",selectedFiles);
                            startActivityForResult(intent, 0);
                        } else {
                            // 密码不对
                            info.setText(getResources().getString(
                                    R.string.privatepasswordset_warn_pwd_error));
                            gvgPwd.setIsCheck(true);
                            if (resetTimer != null)
                                resetTimer.cancel();
                            resetTimer = new PasswordResetTimer();
                            resetTimer.start();

                        }
                    } else {

                        // Check mode without a stored secret. A match switches to setting mode
                        // with the set-new-password hint, and one second later the timer shows
                        // that hint and clears the pattern.
                        if (matched) {
                            settingNewPassword = true;
                            gvgPwd.setIsCheck(false);
                            hintText = getResources()
                                    .getString(
                                            R.string.privatepasswordset_setnewpwd);
                            if (resetTimer != null)
                                resetTimer.cancel();
                            resetTimer = new PasswordResetTimer();
                            resetTimer.start();

                        } else {
                            // 密码不对
                            info.setText(getResources().getString(
                                    R.string.privatepasswordset_warn_pwd_error));

                            gvgPwd.setIsCheck(true);
                            if (resetTimer != null)
                                resetTimer.cancel();
                            resetTimer = new PasswordResetTimer();
                            resetTimer.start();

                        }
                    }
                }

            }

            @Override
            public void onUnmatchedExceedBoundary() {}

        });

        // Runs when a new pattern is recorded. The pattern becomes both password and the lock's
        // answer, and checking turns on so the next drawing confirms it under the confirm prompt.
        gvgPwd.setmGestureSetLockListener(new GestureLockViewGroup.OnGestureSetLockListener() {
            @Override
            public void onSetGestureSuccess(String gesturePassword) {
                password = gesturePassword;
                gvgPwd.setAnswer(password);
                gvgPwd.setIsCheck(true);
                hintText = getResources().getString(R.string.confirm_password);
                if (resetTimer != null) {
                    resetTimer.cancel();
                }
                resetTimer = new PasswordResetTimer();
                resetTimer.start();
            }

            @Override
            public void onAnswerToshow() {

                // Fills the error format with the lock's getMIN_ANSWER value. The message stays
                // until the timer restores the hint one second later.
                String msg = String.format(
                        getString(R.string.privatepasswordset_setpwd_error_pre),
                        gvgPwd.getMIN_ANSWER());
                info.setText(msg);
                if (resetTimer != null)
                    resetTimer.cancel();
                resetTimer = new PasswordResetTimer();
                resetTimer.start();
            }
        });

        btnStartUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PlayerApplication) getApplicationContext()).setFirstOpenPrivate(false);
                llFirstUse.startAnimation(fadeOutAnimation);

            }
        });

    }

    /**
     * Presenter callback once the new password is handled. It shows a success toast and opens the
     * private video screen directly with the selected files, passed under the same extra key the
     * check path uses.
     */
    @Override
    public void onSetPasswordSuccess() {
        Toast.makeText(
                SharePrivatePasswordAcitivty.this,
                getResources().getString(
                        R.string.privatepasswordset_setpwd_success),
                Toast.LENGTH_SHORT).show();
        //直接打开私影文件夹
        Intent intent = new Intent(SharePrivatePasswordAcitivty.this, SharePrivateVideoActivity.class);
        intent.putParcelableArrayListExtra("extar_select_playfolders",selectedFiles);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onPasswordInput(String password) {
        if (StringUtils.isEmpty((Object) password)) {



        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is relayed, whatever the request code. The chosen IShareFile
        // list is copied into a new intent under the same key, returned as RESULT_OK, and the
        // screen closes; any other result leaves the lock screen open.
        if (resultCode==RESULT_OK&&data!=null){
            ArrayList<IShareFile> iShareFileArrayList=data.getParcelableArrayListExtra(RESULT_SELECT_VIDEO);
            Intent intent=new Intent();
            intent.putParcelableArrayListExtra(RESULT_SELECT_VIDEO,iShareFileArrayList);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * With 1000 ms total and a 1000 ms interval, the timer finishes after one second. At that
     * point onFinish shows the hint and clears the drawn pattern, giving the user one second to
     * read any error.
     */
    class PasswordResetTimer extends CountDownTimer {

        public PasswordResetTimer() {
            this(1000, 1000);
        }

        public PasswordResetTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {}

        @Override
        public void onFinish() {
            // hintText is read when the timer fires, so a hint changed after start, such as the
            // confirm prompt, is the one that appears.
            info.setText(hintText);
            gvgPwd.reset();

        }

    }
}
