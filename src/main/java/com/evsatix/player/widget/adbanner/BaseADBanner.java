/*
 * Attaches an ad container to the root view of a Banner as a FrameLayout child and detaches it
 * again, with optional enter and exit animations. Construction inflates anim_dialog_layout. If a
 * child with the same id is already in the root, that container and its first content child are
 * reused instead of the new copy. Subclasses supply the ad content through initView, which runs
 * from this constructor, before any subclass fields are assigned. show() places the container
 * using saved or default layout params, and dismiss() removes it.
 */
package com.evsatix.player.widget.adbanner;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.extramoviespro.R;

public abstract class BaseADBanner {


    protected FrameLayout decorView;
    protected RelativeLayout animContainer;
    protected ViewGroup adRootView;
    protected Context mContext;


    public FrameLayout.LayoutParams adLayoutParams;
    private RelativeLayout animBackView;
    private FrameLayout adContentView;
    private Animation outAnim;
    private Animation inAnim;
    private View adView;
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    protected Banner banner;


    /**
     * The banner must already be attached: getRootView() is cast to FrameLayout, and the banner's
     * context becomes mContext.
     */
    public BaseADBanner(Banner banner){
        this.banner=banner;
        init();
    }

    protected View getLayoutView(){
        return LayoutInflater.from(mContext).inflate(R.layout.anim_dialog_layout, null);
    }

    private void init() {
        decorView = (FrameLayout) banner.getRootView();
        mContext = banner.getContext();

        // When a container with this id is already in decorView, the fresh inflation is used only
        // for its id. An id of -1 (View.NO_ID) never matches, so in that case a new container is
        // always built.
        ViewGroup dialogRootView = (ViewGroup)getLayoutView();
        int ad_id = dialogRootView.getId();
        boolean hasExist = hasExsit(ad_id);
        if (hasExist) {
            adRootView = (ViewGroup) decorView.findViewById(ad_id);
        } else {
            adRootView = dialogRootView;
        }

        animBackView = (RelativeLayout) adRootView.findViewById(R.id.anim_back_view);
        animContainer = (RelativeLayout) adRootView.findViewById(R.id.anim_container);
        adContentView = (FrameLayout) adRootView.findViewById(R.id.fl_content_container);
        // On reuse, the subclass gets the existing first child of the content frame to rebind.
        // Otherwise it gets null and must inflate its own view, which is then added at full width
        // with wrapped height.
        adView = initView(hasExist?adContentView.getChildAt(0):null);
        if (!hasExist) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            if (adView != null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adContentView.addView(adView, lp);
            }
        }

    }

    /**
     * Looks only at the direct children of decorView and stops at the first id match.
     */
    private boolean hasExsit(int layoutId) {
        boolean hasExsit = false;
        if (layoutId != -1) {
            int count = decorView.getChildCount();
            for (int i = 0; i < count; i++) {
                int id = decorView.getChildAt(i).getId();
                if (id == layoutId) {
                    hasExsit = true;
                    break;
                }
            }
        }
        return hasExsit;
    }

    public void setAdLayoutParams(FrameLayout.LayoutParams lp) {
        adLayoutParams = lp;
    }


    /**
     * Cancels a pending exit animation, detaches the container from any parent and re-adds it
     * last, so it draws above decorView's other children. With no params set, it uses width and
     * height (WRAP_CONTENT by default) and is pinned bottom centre. Params created here are kept,
     * so later setWidth or setHeight calls no longer take effect.
     */
    public void show() {
        if(outAnim!=null){
            outAnim.cancel();
        }
        if (decorView != null && adRootView != null) {
            if (inAnim != null) {
                adRootView.startAnimation(inAnim);
            }
            if (adRootView.getParent() != null) {
                ((ViewGroup) adRootView.getParent()).removeView(adRootView);
            }
            if (adLayoutParams == null) {
                adLayoutParams = new FrameLayout.LayoutParams(width, height);
                adLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
            adRootView.setLayoutParams(adLayoutParams);
            decorView.addView(adRootView);
        }
    }

    public void dismiss() {
        if(inAnim!=null){
            inAnim.cancel();
        }
        // adRootView is removed from decorView in the same call that starts the exit animation.
        if (adView != null && adRootView != null) {
            adRootView.removeView(adView);
        }
        if (decorView != null && adRootView != null) {
            if (outAnim != null) {
                adRootView.startAnimation(outAnim);
            }
            decorView.removeView(adRootView);
        }
    }


    public void setOutAnim(Animation outAnim) {
        this.outAnim = outAnim;
    }

    public void setInAnim(Animation inAnim) {
        this.inAnim = inAnim;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Receives the existing content view when a container is reused, or null otherwise. It must
     * return a view, which is added to the content frame when a new container was inflated.
     */
    public abstract View initView(View adView);
}
