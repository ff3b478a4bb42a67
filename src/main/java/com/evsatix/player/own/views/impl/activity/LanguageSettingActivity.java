/*
 * Lets the user pick the app language from eight options by index: 0 for automatic and 1–7 for
 * Chinese, English, Thai, Hindi, Indonesian, Vietnamese and Malay. loadData reads the stored index
 * and marks it. Each frame click calls highlightLanguage, which records selectedLanguage and moves
 * the mark. confirmSelection compares selectedLanguage with savedLanguage. If they differ, it
 * stores the new index through the application, applies the matching Locale and relaunches at
 * WelcomeActivity by ending the current process. If they match, it only closes the screen.
 */
package com.evsatix.player.own.views.impl.activity;

import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.player.views.impl.activity.WelcomeActivity;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.util.Locale;

public class LanguageSettingActivity extends BaseActivity<BasePresenter> implements BaseView {
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.fl_auto)
    FrameLayout flAuto;
    @BindView(R.id.iv_auto)
    ImageView ivAuto;
    @BindView(R.id.fl_chinese)
    FrameLayout flChinese;
    @BindView(R.id.iv_chinese)
    ImageView ivChinese;
    @BindView(R.id.fl_english)
    FrameLayout flEnglish;
    @BindView(R.id.iv_english)
    ImageView ivEnglish;
    @BindView(R.id.fl_thai)
    FrameLayout flThai;
    @BindView(R.id.iv_thai)
    ImageView ivThai;
    @BindView(R.id.fl_hindi)
    FrameLayout flHindi;
    @BindView(R.id.iv_hindi)
    ImageView ivHindi;
    @BindView(R.id.fl_indonesian)
    FrameLayout flIndonesian;
    @BindView(R.id.iv_indonesian)
    ImageView ivIndonesian;
    @BindView(R.id.fl_vietnamese)
    FrameLayout flVietnamese;
    @BindView(R.id.iv_vietnamese)
    ImageView ivVietnamese;
    @BindView(R.id.fl_malay)
    FrameLayout flMalay;
    @BindView(R.id.iv_malay)
    ImageView ivMalay;
    /**
     * The index read from preferences on load; confirmSelection compares the choice against it.
     */
    private int savedLanguage;
    /**
     * The index last clicked, 0–7 from the frame listeners; it holds 0 until loadData marks the
     * stored index.
     */
    private int selectedLanguage;
    private MoProgressHUD progressHud;

    /**
     * Unlike FollowedUsersActivity, this screen assigns no basePresenter.
     */
    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
    }

    public void showMessage(String message) {
        progressHud.showInfo(message);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The stored value decides the first mark, so its numbering must match the 0–7 indices
        // used by the click listeners and both switches.
        savedLanguage = PrefsUtils.getInt(this, "config", "app_language_");
        highlightLanguage(savedLanguage);
    }

    @Override
    protected void initViews() {
        super.initViews();
        progressHud = new MoProgressHUD(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_language_setting);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Return closes the screen without storing anything, so an unconfirmed choice is dropped.
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
        // These indices must match the cases in confirmSelection and highlightLanguage, because
        // all three read the same number.
        flAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLanguage(0);
            }
        });
        flChinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLanguage(1);
            }
        });
        flEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLanguage(2);
            }
        });
        flThai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLanguage(3);
            }
        });
        flHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLanguage(4);
            }
        });
        flIndonesian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLanguage(5);
            }
        });
        flVietnamese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLanguage(6);
            }
        });
        flMalay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLanguage(7);
            }
        });
    }

    private void confirmSelection() {
        // If the choice equals the saved index, confirming only closes the screen, with no locale
        // change or relaunch.
        if (savedLanguage != selectedLanguage) {
            PlayerApplication.getInstance().setLanguageIndex(selectedLanguage);
            savedLanguage = selectedLanguage;
            switch (selectedLanguage) {
                case 0:
                    // Index 0 uses Locale.getDefault(), the JVM's default locale at the time of
                    // the call.
                    setLocale(Locale.getDefault());
                    break;
                case 1:
                    setLocale(Locale.SIMPLIFIED_CHINESE);
                    break;
                case 2:
                    setLocale(Locale.US);
                    break;
                case 3:
                    setLocale(new Locale("th", "TH"));
                    break;
                case 4:
                    setLocale(new Locale("hi", "IN"));
                    break;
                case 5:
                    // Java's Locale represents Indonesian with the older ISO 639 code "in".
                    setLocale(new Locale("in", "ID"));
                    break;
                case 6:
                    setLocale(new Locale("vi", "VN"));
                    break;
                case 7:
                    setLocale(new Locale("ms", "MY"));
                    break;
            }

            // 切换语言后重新启动应用
            Intent intent = new Intent(this, WelcomeActivity.class);
            // NEW_TASK combined with CLEAR_TASK starts WelcomeActivity as the root of a fresh task
            // and removes this screen and the rest of the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // The current process ends right after the start request, so the welcome screen comes
            // up in a new process.
            Process.killProcess(Process.myPid());
            System.exit(0);
        } else {
            finish();
        }

    }

    /**
     * Resets all eight marks and then marks the chosen one. An index outside 0–7 marks nothing.
     * Confirming such an index would restart the app without calling setLocale.
     */
    private void highlightLanguage(int language) {
        // Only the in-memory choice changes; nothing is stored until confirmSelection runs.
        selectedLanguage = language;
        ivAuto.setImageResource(R.drawable.download_image_nor);
        ivChinese.setImageResource(R.drawable.download_image_nor);
        ivEnglish.setImageResource(R.drawable.download_image_nor);
        ivThai.setImageResource(R.drawable.download_image_nor);
        ivHindi.setImageResource(R.drawable.download_image_nor);
        ivIndonesian.setImageResource(R.drawable.download_image_nor);
        ivVietnamese.setImageResource(R.drawable.download_image_nor);
        ivMalay.setImageResource(R.drawable.download_image_nor);
        switch (selectedLanguage) {
            case 0:
                ivAuto.setImageResource(R.drawable.download_image_sel);
                break;
            case 1:
                ivChinese.setImageResource(R.drawable.download_image_sel);
                break;
            case 2:
                ivEnglish.setImageResource(R.drawable.download_image_sel);
                break;
            case 3:
                ivThai.setImageResource(R.drawable.download_image_sel);
                break;
            case 4:
                ivHindi.setImageResource(R.drawable.download_image_sel);
                break;
            case 5:
                ivIndonesian.setImageResource(R.drawable.download_image_sel);
                break;
            case 6:
                ivVietnamese.setImageResource(R.drawable.download_image_sel);
                break;
            case 7:
                ivMalay.setImageResource(R.drawable.download_image_sel);
                break;
        }
    }
}
