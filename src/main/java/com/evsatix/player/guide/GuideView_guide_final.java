/*
 * Builds the last guide page: its layout has a close button, two images and a detail text. The
 * host calls playAnimations to show the content and start three view animations, and
 * stopAnimations to hide it. A click on the close button is passed on to whatever listener
 * setListener has stored at that moment.
 */
package com.evsatix.player.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;

public class GuideView_guide_final extends FrameLayout {

    private Context context;
    private View rootView;
    private Boolean shown = true;

    private LinearLayout contentLayout;
    private TextView detailText;
    private ImageView abcImage;
    private ImageView defImage;

    private Animation abcAnim;
    private Animation defAnim;
    private Animation detailAnim;

    private Button closeButton;
    /**
     * Read at click time, so it may be set or replaced after construction; while it is null, close
     * clicks do nothing.
     */
    private OnClickListener clickListener;

    public OnClickListener getListener() {
        return clickListener;
    }

    public void setListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public GuideView_guide_final(Context context) {
        this(context, null);
    }

    public GuideView_guide_final(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView_guide_final(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With no parent passed, the layout root's own layout_ attributes are dropped, and addView
        // gives it this FrameLayout's default params.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_guild_final, null);
        addView(rootView);
        initViews();
        initAnimations();
    }

    private void initAnimations() {
        abcAnim = AnimationUtils.loadAnimation(context, R.anim.guide_3_abc);
        defAnim = AnimationUtils.loadAnimation(context, R.anim.guide_3_def);
        detailAnim = AnimationUtils.loadAnimation(context, R.anim.guide_3_detail);

    }

    private void initViews() {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        closeButton = (Button) rootView.findViewById(R.id.close_btn);
        // The button keeps one fixed listener that forwards to clickListener, so changing the
        // listener never touches the button again.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        abcImage = (ImageView) rootView.findViewById(R.id.iv_abc);
        defImage = (ImageView) rootView.findViewById(R.id.iv_def);
        detailText = (TextView) rootView.findViewById(R.id.tv_detail);
    }


    public void playAnimations() {
        contentLayout.setVisibility(VISIBLE);
        // The three animations start together in one frame, each on its own view.
        detailText.startAnimation(detailAnim);
        abcImage.startAnimation(abcAnim);
        defImage.startAnimation(defAnim);
    }

    public void stopAnimations() {
        // Only hides the content; the view animations are not cancelled.
        contentLayout.setVisibility(INVISIBLE);
    }

}
