/*
 * Builds the second guide page by inflating its layout and loading view animations for a text and
 * three images. The host calls playAnimations to make the content visible and start those
 * animations together, and stopAnimations to hide it again. The class holds no state beyond its
 * views and animations.
 */
package com.evsatix.player.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;

public class GuideView_guide_2 extends FrameLayout {

    private Context context;
    private View rootView;
    private Boolean shown = true;

    private LinearLayout contentLayout;
    private TextView detailText;
    private ImageView floImage;
    private ImageView playImage;
    private ImageView formImage;

    private Animation detailAnim;
    private Animation floAnim;
    private Animation playAnim;
    private Animation formAnim;
    private Animation lockAnim;


    public GuideView_guide_2(Context context) {
        this(context, null);
    }

    public GuideView_guide_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView_guide_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With no parent passed, the layout root's own layout_ attributes are dropped, and addView
        // gives it this FrameLayout's default params.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_guild_2, null);
        addView(rootView);
        // Views are looked up first, so later calls find them set; the animations here are only
        // loaded, not tied to views until playAnimations.
        initViews();
        initAnimations();
    }

    private void initAnimations() {
        detailAnim = AnimationUtils.loadAnimation(context, R.anim.guide_2_detail);
        floAnim = AnimationUtils.loadAnimation(context, R.anim.guide_2_flo);
        playAnim = AnimationUtils.loadAnimation(context, R.anim.guide_2_play);
        formAnim = AnimationUtils.loadAnimation(context, R.anim.guide_2_form);
        lockAnim = AnimationUtils.loadAnimation(context, R.anim.guide_2_lock);

    }

    private void initViews() {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        detailText = (TextView) rootView.findViewById(R.id.tv_detail);
        floImage = (ImageView) rootView.findViewById(R.id.iv_flo);
        playImage = (ImageView) rootView.findViewById(R.id.iv_play);
        formImage = (ImageView) rootView.findViewById(R.id.iv_form);
    }


    public void playAnimations() {
        contentLayout.setVisibility(VISIBLE);
        // All four animations start in the same frame, so any staggering between them has to come
        // from the animation resources.
        detailText.startAnimation(detailAnim);
        floImage.startAnimation(floAnim);
        formImage.startAnimation(formAnim);
        playImage.startAnimation(playAnim);
    }

    public void stopAnimations() {
        // Only visibility changes; running view animations are not cancelled, so a later
        // playAnimations simply restarts them.
        contentLayout.setVisibility(INVISIBLE);
    }

}
