/*
 * Builds an overlay in a given container that lets the user pick a 2D, 3D or VR mode and, when the
 * video offers both quality levels, an HD or SD source. show inflates the layout, wires the
 * clicks, colours the current choices and animates the panel in. hide animates it out, and when
 * that animation ends it empties the container and makes it invisible. Mode taps call
 * onModeSelected with 1, 2 or 3, while an HD or SD tap calls onClose2 only when it differs from
 * the current quality. show must run before hide or updateTabs, since both use views it sets.
 */
package com.evsatix.player.player.util;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.player.bean.SearchVideoBean;

/**
 * 设置面板
 */
public class DimensionSettingPanel {

    Activity activity;
    FrameLayout container;
    DimensionSelectListener listener;
    /**
     * HD/SD label colours: the active source, a source that is available but not active, and the
     * dimmed default applied before available sources are found.
     */
    public static final int SELECTED_COLOR = Color.parseColor("#00c5f6");
    public static final int WHITE_COLOR = Color.parseColor("#ffffff");
    public static final int UNSELECTED_COLOR = Color.parseColor("#33ffffff");
    TextView tv2d, tv3d, tvVr;
    LinearLayout settingsLayout;
    public DimensionSettingPanel(FrameLayout container, Activity activity, DimensionSelectListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }
    /**
     * currentMode is the active quality, 2 for HD and 1 for SD, matching descType in the play
     * URLs. isHaveSdHd decides whether the quality row is shown, and mode is the display mode
     * passed to updateTabs. Each call inflates another copy of the layout into container.
     */
    public void show(final int currentMode, final SearchVideoBean searchVideo, boolean isHaveSdHd, int mode) {
        View view = View.inflate(activity, R.layout.player_3d_sd_hd, container);
        settingsLayout = (LinearLayout) view.findViewById(R.id.player_seting);
        // An empty click listener makes the panel consume its own taps, so they do not fall
        // through to views behind it.
        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        LinearLayout sdhd_view = (LinearLayout) view.findViewById(R.id.sdhd_view);
        if (isHaveSdHd) {
            TextView hd = (TextView) view.findViewById(R.id.id_hd);
            TextView sd = (TextView) view.findViewById(R.id.id_sd);
            hd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping HD while HD is already active only hides the panel; otherwise
                    // onClose2 runs first. The listener is not told which quality was picked.
                    if (currentMode != 2) {
                        listener.onClose2();
                    }
                    hide();
                }
            });
            sd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentMode != 1) {
                        listener.onClose2();
                    }
                    hide();
                }
            });
            // Both labels start dimmed with no background. The loop then brightens each label that
            // has a play URL of its descType and highlights the one equal to currentMode. Example:
            // URLs with descType 1 and 2 and currentMode 1 leave SD highlighted and HD white; with
            // only descType 2 present, SD stays dimmed.
            sd.setTextColor(UNSELECTED_COLOR);
            hd.setTextColor(UNSELECTED_COLOR);
            sd.setBackgroundResource(0);
            hd.setBackgroundResource(0);
            for (int i = 0; i < searchVideo.getPlayUrl().size(); i++) {
                if (searchVideo.getPlayUrl().get(i).getDescType() == 2) {
                    if (2 == currentMode) {
                        hd.setTextColor(SELECTED_COLOR);
                        hd.setBackgroundResource(R.drawable.player_2d_sel);
                    } else {
                        hd.setTextColor(WHITE_COLOR);
                    }
                }
                if (searchVideo.getPlayUrl().get(i).getDescType() == 1) {
                    if (1 == currentMode) {
                        sd.setTextColor(SELECTED_COLOR);
                        sd.setBackgroundResource(R.drawable.player_2d_sel);
                    } else {
                        sd.setTextColor(WHITE_COLOR);
                    }
                }
            }
        } else {
            // Without both qualities the whole row is hidden and no HD/SD listeners are attached.
            sdhd_view.setVisibility(View.GONE);
        }
        view.findViewById(R.id.content_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        tv2d = (TextView) view.findViewById(R.id.player_2d);
        tv3d = (TextView) view.findViewById(R.id.player_3d);
        tvVr = (TextView) view.findViewById(R.id.player_vr);

        // Mode taps move the highlight at once and report the mode, but leave the panel open.
        tv2d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabs(1);

                listener.onModeSelected(1);
            }
        });

        tv3d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabs(2);

                listener.onModeSelected(2);
            }
        });

        tvVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabs(3);

                listener.onModeSelected(3);
            }
        });

        updateTabs(mode);

        settingsLayout.startAnimation(AnimationFactory.createShowAnimation(null));
    }
    /**
     * Clearing the container only after the hide animation ends lets it play on views that are
     * still attached; removeAllViews also drops any other children of the container.
     */
    Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            container.removeAllViews();
            container.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    public void hide() {
        settingsLayout.startAnimation(AnimationFactory.createHideAnimation(hideAnimationListener));
    }
    /**
     * Highlights exactly one of the three mode labels for 1, 2 or 3; any other value changes
     * nothing and leaves the previous colours.
     */
    public void updateTabs(int mode){
        if (mode == 1) {
            tv2d.setTextColor(ContextCompat.getColor(activity.getBaseContext(), R.color.player_setting_eye_sel));
            tv3d.setTextColor(ContextCompat.getColor(activity.getBaseContext(), R.color.player_un_sel_3d));
            tvVr.setTextColor(ContextCompat.getColor(activity.getBaseContext(), R.color.player_un_sel_3d));
            tv2d.setBackgroundResource(R.drawable.player_2d_sel);
            tv3d.setBackgroundResource(0);
            tvVr.setBackgroundResource(0);
        } else if (mode == 2) {
            tv2d.setTextColor(ContextCompat.getColor(activity.getBaseContext(), R.color.player_un_sel_3d));
            tv3d.setTextColor(ContextCompat.getColor(activity.getBaseContext(), R.color.player_setting_eye_sel));
            tvVr.setTextColor(ContextCompat.getColor(activity.getBaseContext(), R.color.player_un_sel_3d));
            tv2d.setBackgroundResource(0);
            tv3d.setBackgroundResource(R.drawable.player_2d_sel);
            tvVr.setBackgroundResource(0);
        } else if (mode == 3) {
            tv2d.setTextColor(ContextCompat.getColor(activity.getBaseContext(), R.color.player_un_sel_3d));
            tv3d.setTextColor(ContextCompat.getColor(activity.getBaseContext(), R.color.player_un_sel_3d));
            tvVr.setTextColor(ContextCompat.getColor(activity.getBaseContext(), R.color.player_setting_eye_sel));
            tv2d.setBackgroundResource(0);
            tv3d.setBackgroundResource(0);
            tvVr.setBackgroundResource(R.drawable.player_2d_sel);
        }
    }
    /**
     * onModeSelected receives 1 for 2D, 2 for 3D and 3 for VR; onClose2 fires when HD or SD is
     * tapped while the other quality is active.
     */
    public interface  DimensionSelectListener {
        void onModeSelected(int mode);
        void onClose2();
    }
}
