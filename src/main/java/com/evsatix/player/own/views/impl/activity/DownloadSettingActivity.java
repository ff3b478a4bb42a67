/*
 * Runs the download settings screen, whose controls write straight to the "config" preferences
 * through PrefsUtils as they change. The controls are a low-power stop switch that reveals a panel
 * with a continue-while-charging switch and a battery threshold seek bar, a Wi-Fi-only switch, and
 * a concurrent task count kept between 1 and 5. loadData reads the stored values back into the
 * controls, and initListeners installs the handlers that save them. The task count reaches
 * DownloadUtils in onPause when the shown number differs from coreNum, or through the picker that
 * onActivityResult hears back from.
 */
package com.evsatix.player.own.views.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.DownloadSettingsPresenter;
import com.evsatix.player.utils.DownloadUtils;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

public class DownloadSettingActivity extends BaseActivity<BasePresenter> implements BaseView {

    @BindView(R.id.sb_power_setting)
    SwitchButton sbPowerSetting;
    @BindView(R.id.fl_power_detail)
    FrameLayout flPowerDetail;
    @BindView(R.id.sb_charging)
    SwitchButton sbCharging;
    @BindView(R.id.power_warn_csb)
    SeekBar powerWarnCsb;
    @BindView(R.id.sb_wifi_download)
    SwitchButton sbWifiDownload;
    @BindView(R.id.tv_tasks_cut)
    TextView tvTasksCut;
    @BindView(R.id.tv_tasks_add)
    TextView tvTasksAdd;
    @BindView(R.id.tv_tasks_num)
    TextView tvTasksNum;
    @BindView(R.id.power_warn_tv)
    TextView powerWarnTv;

    private final ArrayList<Map<String, Object>> dataList = new ArrayList<>();

    @OnClick(R.id.iv_return)
    public void closed() {
        finish();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_download_setting);
    }

    /**
     * Count last known to be applied to DownloadUtils. onPause compares the shown count against
     * it, and loadData and onActivityResult overwrite it from the stored count.
     */
    private int coreNum = 30;
    /**
     * Filled in loadData. The power switch listener unboxes it, so it has to be loaded before that
     * listener fires. Only the listener's unchecked branch changes it, and it sets it to false.
     */
    private Boolean stopOnLowPower;
    private int powerWarnWidth;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Span over which the percentage label slides. For example, a 1080px-wide screen at 3x
        // density gives 1080 - 180 = 900px.
        powerWarnWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(60.0F);
    }

    @Override
    protected void initData() {
        super.initData();
        initCoreNumViews();
    }


    private void initCoreNumViews() {
        // Tapping the count opens the picker; its choice is applied and saved there.
        tvTasksNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is never checked on return; onActivityResult reacts to the result
                // code alone.
                startActivityForResult(new Intent(DownloadSettingActivity.this, DownloadSettingCoreNumActivity.class), 0);
            }
        });
    }

    @Inject
    DownloadSettingsPresenter presenter;

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        basePresenter = presenter;
    }


    @Override
    protected void initListeners() {
        super.initListeners();

        powerWarnCsb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Progress is zero-based, while the label and the stored value are one-based, so
                // progress 19 shows "20%".
                powerWarnTv.setText((i + 1) + "%");
                // Move the percentage label along with the seek bar thumb
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) powerWarnTv.getLayoutParams();
                // The offset is the progress fraction of the bar times powerWarnWidth. With a max
                // of 99, progress 49 on a 900px span gives about 445px.
                float f = (1f * i) / powerWarnCsb.getMax() * powerWarnWidth;
                lp.leftMargin = (int) f;
                powerWarnTv.setLayoutParams(lp);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the drag ends, as progress + 1, so the stored value matches the
                // label. setPowerWarnProgress undoes the +1 on load.
                PrefsUtils.put(DownloadSettingActivity.this, "config", "stop_num_char_download_", powerWarnCsb.getProgress() + 1);
            }
        });
        sbPowerSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PrefsUtils.put(DownloadSettingActivity.this, "config", "stop_download_from_low_power_", b);
                if (b) {
                    flPowerDetail.setVisibility(View.VISIBLE);
                    // Switching the stop on while stopOnLowPower is false also turns
                    // continue-while-charging on. If the stored setting was already on at load,
                    // the charging switch is left alone.
                    if (!stopOnLowPower)
                        sbCharging.setCheckedImmediately(true);
                } else {
                    flPowerDetail.setVisibility(View.GONE);
                    // Resetting the flag means that switching the stop back on later in this
                    // session turns charging on again.
                    stopOnLowPower = b;
                }
            }
        });
        sbCharging.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PrefsUtils.put(DownloadSettingActivity.this, "config", "continue_download_by_char", b);
            }
        });
        sbWifiDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PrefsUtils.put(DownloadSettingActivity.this, "config", "only_download_by_wifi", b);
            }
        });
        tvTasksCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cutNum = Integer.parseInt(tvTasksNum.getText().toString().trim());
                // At 1, a minus tap does nothing. Otherwise the new text fires the watcher below,
                // which saves the count and recolors the buttons.
                if (cutNum > 1) {
                    cutNum--;
                    tvTasksNum.setText(String.valueOf(cutNum));
                }
            }
        });
        tvTasksAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int addNum = Integer.parseInt(tvTasksNum.getText().toString().trim());
                // For example, 4 becomes 5, and the watcher then greys the plus button; a further
                // tap leaves 5.
                if (addNum < 5) {
                    addNum++;
                    tvTasksNum.setText(String.valueOf(addNum));
                }

            }
        });
        tvTasksNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the label text saves the count under candownload_core_num, so it
                // is stored even before onPause applies it.
                PrefsUtils.put(DownloadSettingActivity.this, "config", "candownload_core_num", Integer.parseInt(tvTasksNum.getText().toString().trim()));
                int state = Integer.parseInt(tvTasksNum.getText().toString().trim());
                // Grey out the buttons once the task count reaches its bounds
                if (state <= 1) {
                    tvTasksCut.setTextColor(getResources().getColor(R.color.app_color_word_2));
                } else {
                    tvTasksCut.setTextColor(getResources().getColor(R.color.app_color_word_1));
                }
                if (state >= 5) {
                    tvTasksAdd.setTextColor(getResources().getColor(R.color.app_color_word_2));
                } else {
                    tvTasksAdd.setTextColor(getResources().getColor(R.color.app_color_word_1));
                }

            }
        });
    }


    @Override
    protected void loadData() {
        super.loadData();
        // Read before the switches are set, because setting the power switch can run its listener,
        // which unboxes this value.
        stopOnLowPower = PrefsUtils.getBoolean(this, "config", "stop_download_from_low_power_");
        // Reads the same "config" name and key the watcher saves under, falling back to 3 tasks.
        coreNum = getSharedPreferences("config", MODE_PRIVATE).getInt("candownload_core_num", 3);
        tvTasksNum.setText(String.valueOf(coreNum));
        sbWifiDownload.setCheckedImmediately(getSharedPreferences("config", MODE_PRIVATE).getBoolean("only_download_by_wifi", true));
        sbPowerSetting.setCheckedImmediately(PrefsUtils.getBoolean(this, "config", "stop_download_from_low_power_"));
        sbCharging.setCheckedImmediately(PrefsUtils.getBoolean(this, "config", "continue_download_by_char"));
        // With nothing stored, the threshold is 20, which puts the bar at progress 19.
        setPowerWarnProgress(getSharedPreferences("config", MODE_PRIVATE).getInt("stop_num_char_download_", 20));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's RESULT_CODE leads to a refresh; leaving the picker by tapping its
        // background sets no result.
        if (resultCode == DownloadSettingCoreNumActivity.RESULT_CODE) {
            // The picker has already applied the count, so onPause need not apply it again.
            coreNum = getSharedPreferences("config", MODE_PRIVATE).getInt("candownload_core_num", 3);
            tvTasksNum.setText(String.valueOf(coreNum));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // For example, coreNum is 3 after load and two plus taps show 5. Then 5 is pushed to
        // DownloadUtils here and becomes coreNum, and a later pause with no change pushes nothing.
        int cutNum = Integer.parseInt(tvTasksNum.getText().toString().trim());
        if (coreNum != cutNum)
            DownloadUtils.getInstance().setCoreNum(cutNum);
        coreNum = cutNum;
    }

    public void setPowerWarnProgress(int stopNumCharDownload) {
        powerWarnCsb.setProgress(stopNumCharDownload - 1);
    }
}
