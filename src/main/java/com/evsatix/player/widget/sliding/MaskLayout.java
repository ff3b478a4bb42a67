/*
 * Covers its inflated children with a full-size overlay view in the mask_bg color. The overlay
 * stays hidden until setMaskAlpha shows it at a given opacity, and onReleaseMaskView hides it
 * again. Touch events that reach this layout are passed to the parent's onTouchEvent and always
 * reported as handled.
 */
package com.evsatix.player.widget.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.extramoviespro.R;
import com.nineoldandroids.view.ViewHelper;

public class MaskLayout extends FrameLayout {
    private View maskView;

    public MaskLayout(Context context) {
        super(context);
    }

    public MaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        maskView = new View(getContext());
        LayoutParams maskViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(maskViewParams);
        maskView.setBackgroundColor(getResources().getColor(R.color.mask_bg));
        maskView.setVisibility(View.GONE);
        // The overlay is added after the inflated children, so it draws on top of them; it exists
        // only once inflation has finished.
        addView(maskView);
    }

    public void setMaskAlpha(float offset) {
        if (maskView.getVisibility() == View.GONE) {
            maskView.setVisibility(View.VISIBLE);
        }
        ViewHelper.setAlpha(maskView, offset);
    }

    /**
     * Hides the overlay at alpha 1, so the next setMaskAlpha call both shows it and sets its
     * opacity from scratch.
     */
    public void onReleaseMaskView(){
        ViewHelper.setAlpha(maskView, 1f);//setAlpha为 1f ，而不是 0f
        maskView.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (this) {
            // Calls the parent's onTouchEvent directly, which assumes the parent is a View;
            // returning true keeps the rest of the gesture coming here.
            ViewParent viewParent = getParent();
            if (viewParent != null) {
                ((View) viewParent).onTouchEvent(event);
            }
        }
        return true;
    }
}
