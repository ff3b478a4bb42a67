/*
 * Shows a list of concurrent download counts and applies the one tapped. onActivityCreate reads
 * the current count from preferences, and loadData asks the presenter for the options. The
 * presenter's call to showCoreNumOptions then builds one row per option, with dividers between
 * rows. Tapping a row applies the count to DownloadUtils, saves it through the presenter, sets
 * RESULT_CODE for the caller and finishes. Tapping the background frame finishes with no result,
 * and every finish fades out.
 */
package com.evsatix.player.own.views.impl.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.own.presenter.CoreNumActivityPresenter;
import com.evsatix.player.own.presenter.ListPresenter;
import com.evsatix.player.own.views.CoreNumView;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.widget.immerse.TitleFrameLayout;

import java.util.List;

import javax.inject.Inject;

public class DownloadSettingCoreNumActivity extends BaseActivity<CoreNumActivityPresenter> implements CoreNumView {


    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tfl_bg)
    TitleFrameLayout tflBg;


    /**
     * Current count, used to highlight the matching row. The 1 is replaced in onActivityCreate by
     * the stored value, or 3 when nothing is stored.
     */
    private int coreNum = 1;
    /**
     * DownloadSettingActivity checks for this result code before it rereads the stored count.
     */
    public static final int RESULT_CODE = 17;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_download_core_num);
    }



    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        coreNum = PrefsUtils.getInt(PlayerApplication.getAppContext(), "config", "candownload_core_num", 3);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tflBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Inject
    ListPresenter presenter;

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // No rows are drawn until showCoreNumOptions is called with the option list.
        basePresenter.loadList();
    }


    @Override
    public void showCoreNumOptions(final List<Integer> list) {

        for (int i = 0; i < list.size(); i++) {
            final TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(66.0F)));
            textView.setTextSize(16.0F);
            textView.setGravity(Gravity.CENTER);
            // One side is an int, so the Integer is unboxed and the two are compared by value.
            if (list.get(i) == coreNum) {
                textView.setTextColor(getResources().getColor(R.color.down_num_color));
            } else {
                textView.setTextColor(getResources().getColor(R.color.black));
            }
            // For five options, index 0 gets the top shape, 1 to 3 the middle shape and 4 the
            // bottom shape; a single option gets only the top shape.
            if (i == 0)
                textView.setBackgroundResource(R.drawable.shape_bg_download_num_top);
            else if (i < list.size() - 1)
                textView.setBackgroundResource(R.drawable.shape_bg_download_num_other);
            else
                textView.setBackgroundResource(R.drawable.shape_bg_download_num_bottom);
            textView.setText(list.get(i).toString());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectCoreNum(textView);
                    // The result is set even when the tapped count equals the current one, so the
                    // caller rereads the stored count either way.
                    setResult(RESULT_CODE);
                    finish();
                }
            });
            llContent.addView(textView);

            // Divider between options, none after the last one
            if (i != list.size() - 1) {
                ImageView divider = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
                        DensityUtils.dp2px(0.7f));
                divider.setBackgroundColor(Color.parseColor("#ffffff"));
                divider.setImageResource(R.color.e5);
                divider.setPadding(DensityUtils.dp2px(10.0F), 0, DensityUtils.dp2px(10.0F), 0);
                divider.setLayoutParams(params);
                llContent.addView(divider);
            }
        }
    }

    public void selectCoreNum(TextView view) {
        // A tap on the row matching the current count returns here, applying and saving nothing.
        if (!StringUtils.isEmpty(coreNum) && String.valueOf(coreNum).equals(view.getText())) {
            return;
        }
            coreNum = (Integer.parseInt(view.getText().toString()));
            DownloadUtils.getInstance().setCoreNum(coreNum);
            presenter.savePreference("config", "candownload_core_num", coreNum);
            // Rows are recolored by comparing each TextView's text with the new count; the
            // ImageView dividers fail the instanceof test and are skipped.
            for (int i = 0; i < llContent.getChildCount(); i++) {
                if (llContent.getChildAt(i) instanceof TextView) {
                    if ((String.valueOf(coreNum).equals(((TextView) llContent.getChildAt(i)).getText()))) {
                        ((TextView) llContent.getChildAt(i)).setTextColor(getResources().getColor(R.color.down_num_color));
                    } else {
                        ((TextView) llContent.getChildAt(i)).setTextColor(getResources().getColor(R.color.black));
                    }
                }

            }

    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, so both the background tap and an option tap fade out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
