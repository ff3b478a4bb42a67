/*
 * Shows a phone-and-password login screen: a pager holds a separately inflated login form, and two
 * indicator dots follow the selected page. onActivityCreate picks the area code from saved
 * preferences, or else starts with India +91 and may replace it from an asynchronous lookup; it
 * also records whether the installed version code is new. The login button validates input, builds
 * a UserLoginBean and hands it to SocialLogin, and the LoginListener callbacks then fetch the
 * account, save phone and area for the next start, and finish. A global layout listener slides the
 * content up while the soft keyboard is open and hides the logo.
 */
package com.evsatix.player.account.views.impl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.account.data.AreaCodeModel;
import com.evsatix.player.account.presenter.LoginMainPresenter;
import com.evsatix.player.account.presenter.ProfilePresenter2;
import com.evsatix.player.account.views.SimpleInfoView;
import com.evsatix.player.account.views.adapter.LoginPagerAdapter;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.widget.immerse.StatusBarUtils;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.bean.AccountBean;
import zed.accountlib.com.bean.AreaCodeBean;
import zed.accountlib.com.bean.LoginResponseBean;
import zed.accountlib.com.bean.UserLoginBean;
import zed.accountlib.com.callback.AccountCallback;
import zed.accountlib.com.callback.LoginListener;
import zed.accountlib.com.service.impl.AccountRepository;
import zed.accountlib.com.social.AccountManager;
import zed.accountlib.com.social.SocialLogin;

//登陆页面
public class LoginMainActivity extends BaseActivity<LoginMainPresenter> implements SimpleInfoView, LoginListener {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login_main);
    }

    /**
     * Controls of the login form; they live in loginView, not in the activity layout, so
     * setupLoginView looks them up there instead of binding them.
     */
    TextView areaCodeText;
    EditText phoneEdit;
    EditText pwdEdit;
    Button loginButton;
    TextView forgotText;

    /**
     * Injected in injectDependencies and assigned to basePresenter, which onActivityCreate and
     * onLoginSuccess use to read and save preferences.
     */
    @Inject
    ProfilePresenter2 presenter;

    SocialLogin loginModel;

    /**
     * Loading and message overlay shared by the view callbacks, the key handler and the login
     * callbacks.
     */
    private MoProgressHUD progressHud;

    private LoginPagerAdapter pagerAdapter;
    private View loginView;

    /**
     * Request code matched in onActivityResult for the area chooser started from the area label.
     */
    private final static int REQUEST_CHOOSE_AREA = 10012;
    /**
     * Area used for login and saved on success; it must be set before setupLoginView runs, since
     * that calls its toString.
     */
    private AreaCodeBean areaCode;


    /**
     * Filled by LoginMainActivity$$ViewBinder and set back to null when that binding is unbound.
     */
    @BindView(R.id.bottom_v)
    View bottomV;

    @BindView(R.id.point_one)
    View pointOne;
    @BindView(R.id.point_two)
    View pointTwo;
    @BindView(R.id.tv_introduct)
    TextView tvIntroduct;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.ll_logo)
    FrameLayout llLogo;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private void inflateLoginView() {
        // Inflated without a parent; initViews passes it to LoginPagerAdapter as pager content.
        loginView = LayoutInflater.from(this).inflate(R.layout.view_normallogin, null);
        setupLoginView();
    }

    private void setupLoginView() {
        areaCodeText = (TextView) loginView.findViewById(R.id.chose_area_tv);
        areaCodeText.setText(areaCode.toString());
        areaCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ChoiceAreaCodeActivity.class);
                // The chosen area comes back in onActivityResult under REQUEST_CHOOSE_AREA.
                startActivityForResult(intent, REQUEST_CHOOSE_AREA);
            }
        });


        phoneEdit = (EditText) loginView.findViewById(R.id.phonenumber_edt);
        // Prefills the phone number saved by a previous successful login, or an empty string.
        phoneEdit.setText(PrefsUtils.getString(this, "config", "login_phone", ""));

        pwdEdit = (EditText) loginView.findViewById(R.id.pwd_edt);

        loginButton = (Button) loginView.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
                // validateInput shows its own error message, so a failed check needs no further
                // handling here.
                if (validateInput()) {
                    com.umeng.a.C.c(LoginMainActivity.this, "login_normal");
                    UserLoginBean userbean = new UserLoginBean();
                    userbean.setLoginType(0);
                    // Drops the first character of the code, e.g. "+91" becomes "91"; the full
                    // code with its sign is what onLoginSuccess saves.
                    userbean.setAreaCode(areaCode.getCode().substring(1));
                    userbean.setCountry(areaCode.getName());
                    // The password goes in as typed, while validateInput measured its trimmed
                    // length.
                    userbean.setPassword(pwdEdit.getText().toString());
                    userbean.setPhone(phoneEdit.getText().toString());
                    // The outcome comes back through this activity's LoginListener methods:
                    // onLoginSuccess, onLoginError and onCancel.
                    loginModel.notifyLogin(userbean, LoginMainActivity.this);
                }
            }
        });

        forgotText = (TextView) loginView.findViewById(R.id.forgot_tv);
        forgotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Both values are written by onLoginSuccess; the saved area is reused only when both are
        // non-empty.
        String codeStr = PrefsUtils.getString(this, "config", "login_country");
        String code = PrefsUtils.getString(this, "config", "login_code");
        if (StringUtils.isNotEmpty(code) && StringUtils.isNotEmpty(codeStr)) {
            areaCode = new AreaCodeBean(codeStr, code);
        } else {
            // Default used until, and unless, the lookup below supplies another area.
            areaCode = new AreaCodeBean("India", "+91");
            String area = PlayerApplication.getInstance().getAppArea();
            // The lookup runs when the app has an area, or when readAppTime returns 0 even with no
            // area.
            if (StringUtils.isNotEmpty(area) || PlayerApplication.getInstance().readAppTime() == 0) {
                AreaCodeModel model = new AreaCodeModel();
                // Work runs on an io thread and results are delivered on the main thread, so
                // applyAreaCode may touch views.
                model.getAreaCode(area)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Object o) {
                                this.applyAreaCode((AreaCodeBean) o);
                            }

                            // Called from onNext; a null bean leaves the current area in place.
                            // areaCodeText is null if the result arrives before the login view is
                            // set up; then only areaCode changes, and setupLoginView shows the new
                            // value later.
                            public void applyAreaCode(AreaCodeBean bean) {
                                if (bean != null) {
                                    areaCode = bean;
                                    if (areaCodeText != null)
                                        areaCodeText.setText(areaCode.toString());
                                }
                            }
                        });
            }
        }
        // remembers whether this is the first start of the installed version
        int lastCode = basePresenter.getInt("player_comment_data","first_open_code",0);
        // Example: a fresh install reads the default 0; with a current code of 5, firstOpen
        // becomes true and 5 is stored, and a later start reading 5 gives false. If getVersionCode
        // fails it returns 0, which equals the default.
        int currentCode = getVersionCode();
        if (lastCode == currentCode){
            firstOpen = false;
        }else {
            firstOpen = true;
            basePresenter.savePreference("player_comment_data","first_open_code",currentCode);
        }
    }


    private FrameLayout contentView;
    private Boolean firstOpen = true;
    @Override
    protected void initViews() {
        super.initViews();
        inflateLoginView();
        // The logo height is what remains of the screen after the status bar, a fixed 226.5dp
        // block and the 40dp offset; for example, 1920 px at density 3 with a 72 px status bar and
        // no navigation bar leaves about 1920 - 72 - 680 - 120 = 1048 px.
        int height = DensityUtils.getScreenHeight();
        try {
            // Adds the navigation bar height when one is shown; a failure is logged and the height
            // is used unadjusted.
            if (hasNavigationBar(this))
                height += StatusBarUtils.getNavi_height();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int  size = DensityUtils.dp2px(40);
        // The same 40dp is kept in keyboardOffset for the layout listener.
        keyboardOffset = size;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llLogo.getLayoutParams();
        int h = DensityUtils.dp2px(226.5f);

        params.height = height - StatusBarUtils.getStatus_height() - h -size;

        llLogo.setLayoutParams(params);
        progressHud = new MoProgressHUD(this);

        pagerAdapter = new LoginPagerAdapter(loginView);

        viewpager.setAdapter(pagerAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 highlights pointOne and any other page highlights pointTwo, so the dots
                // show only two states.
                if (position == 0) {
                    pointOne.setBackgroundResource(R.drawable.shape_theme_select_point);
                    pointTwo.setBackgroundResource(R.drawable.login_icon_lunbo_nor);
                } else {
                    pointOne.setBackgroundResource(R.drawable.login_icon_lunbo_nor);
                    pointTwo.setBackgroundResource(R.drawable.shape_theme_select_point);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The login button's click handler calls notifyLogin on this object.
        loginModel = new SocialLogin(this);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * 40dp in pixels, set in initViews; subtracted from the keyboard height so the content moves
     * up a little less than the keyboard.
     */
    private int keyboardOffset;

    @Override
    protected void initListeners() {
        super.initListeners();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {


                Rect r = new Rect();
                //获取当前界面可视部分
                llContent.getWindowVisibleDisplayFrame(r);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llContent.getLayoutParams();
                // The gap between the display height and the bottom of the visible frame; for
                // example, heightPixels 1920 and r.bottom 1100 give 820, and with a 120 px offset
                // the content gets topMargin -700.
                int height = llContent.getContext().getResources().getDisplayMetrics().heightPixels;
                int screenHeight = height - r.bottom;
                // A gap of zero, or one equal to the navigation bar height, counts as no keyboard
                // and restores the margin and the logo.
                if (screenHeight != 0 && Math.abs(screenHeight) != StatusBarUtils.getNavi_height()) {
                    screenHeight = screenHeight - keyboardOffset;
                    // setLayoutParams asks for a new layout, which calls this listener again;
                    // comparing the margin first stops repeated updates when nothing has changed.
                    if (params.topMargin != -screenHeight) {
                        params.setMargins(0, -screenHeight, 0, 0);
                        llContent.setLayoutParams(params);
                        llLogo.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (params.topMargin != 0) {
                        params.setMargins(0, 0, 0, 0);
                        llContent.setLayoutParams(params);

                        llLogo.setVisibility(View.VISIBLE);

                    }
                }
            }
        };
        llContent.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentView = (FrameLayout) findViewById(Window.ID_ANDROID_CONTENT);

        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PhoneRegisterActivity.class);
                startActivity(intent);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHOOSE_AREA:
                // Only result code 17 from the chooser with a non-null bean updates both the label
                // and the area used by the next login.
                if (resultCode == 17) {
                    if (data != null) {
                        AreaCodeBean bean = (AreaCodeBean) data.getSerializableExtra("reuslt_data");
                        if (bean != null) {
                            areaCodeText.setText(bean.toString());
                            areaCode = bean;
                        }
                    }

                }
                break;
            default:

                break;
        }

    }

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        basePresenter = presenter;
    }


    /**
     * onComplete and showInfo show loading, onSkip dismisses, and showError shows a message;
     * showLoadingDialog routes through onComplete.
     */
    @Override
    public void onComplete() {
        progressHud.showLoading();
    }

    @Override
    public void showError(String errorMsg) {
        progressHud.showInfo(errorMsg);
    }

    @Override
    public void onSkip() {
        progressHud.dismiss();
    }

    @Override
    public void showInfo(String msg) {
        progressHud.showLoading(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard with the phone field's window token when the screen leaves the
        // foreground.
        imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
    }

    @Override
    public void showLoadingDialog() {
        this.onComplete();
    }

    @Override
    public void onLoginSuccess(LoginResponseBean bean) {

        // Login alone does not finish the screen; the account is fetched for the returned uid
        // first.
        AccountRepository.getInstance().fetchAccount(bean.getUid(), new AccountCallback() {
            @Override
            public void onSuccess(AccountBean msg) {
                // Saves the phone, the full code and the country under the keys that
                // onActivityCreate and the phone field read back.
                if (areaCode != null) {
                    PrefsUtils.putString(LoginMainActivity.this, "config", "login_phone", phoneEdit.getText().toString().trim());
                    PrefsUtils.putString(LoginMainActivity.this, "config", "login_code", areaCode.getCode());
                    PrefsUtils.putString(LoginMainActivity.this, "config", "login_country", areaCode.getName());

                }
                onSkip();
                // Marks the session as logged in before closing the screen.
                basePresenter.savePreference("config", "is_loggined", true);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showError(ErrorCodeConfig.getErrorMessage(errorCode));
                // After a failed account fetch, the mapped error is shown and AccountManager logs
                // out.
                AccountManager.getInstance().logout();
            }
        });
    }

    @Override
    public void onLoginError(int errorCode, String msg) {
        // Maps the numeric code through ErrorCodeConfig; msg is not shown.
        showError(ErrorCodeConfig.getErrorMessage(errorCode));

    }

    @Override
    public void onCancel() {
        onSkip();
    }

    /**
     * Checks in order and reports only the first problem: empty phone, empty password, then a
     * trimmed password length outside 6 to 18 inclusive; for example, "abc" fails with the
     * wrong-password message.
     */
    private Boolean validateInput() {
        Boolean result = true;
        if (phoneEdit.getText().toString().trim().length() == 0) {
            this.showError(this.getResources().getString(R.string.error_login_no_phone));
            result = false;
        } else if (pwdEdit.getText().toString().trim().length() == 0) {
            this.showError(this.getResources().getString(R.string.error_login_no_pwd));
            result = false;
        } else if (pwdEdit.getText().toString().trim().length() < 6 || pwdEdit.getText().toString().trim().length() > 18) {
            this.showError(this.getResources().getString(R.string.error_login_wrong_pwd));
            result = false;
        }
        return result;
    }

    public int getVersionCode() {
        // Returns 0 if the package lookup throws.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            versionCode= packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Boolean result = false;
        // The HUD gets the key first; if it consumes the key, the activity's default handling is
        // skipped.
        result = this.progressHud.onKeyDown(keyCode, event);
        if (result)
            return result;
        else
            return super.onKeyDown(keyCode, event);
    }


    /**
     * Compares the full display size with the size available to the app; a positive difference on
     * either axis means a bar takes space, e.g. real height 2160 against usable 2028 gives true.
     * Below API 17 the real metrics stay zero, so the result is false.
     */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();//获取原始屏幕大小
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        //内置SDK>=17 才有 getRealMetrics：
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realDisplayMetrics);
        }
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);//获取内置状态栏以下屏幕大小。
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;


        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }
}
