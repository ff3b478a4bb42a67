/*
 * Draws a CircularProgressDrawable in a fixed 40dp square, centred horizontally just below the top
 * padding, and maps the refresh layout's callbacks onto it. Pulling trims the ring and scales the
 * arrow. Refresh start hides the arrow and spins the ring. Completion stops it, and reset clears
 * the ring and brings the arrow back.
 */
package com.evsatix.player.widget.refresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.evsatix.player.widget.refresh.RefreshFrameLayout;
import com.evsatix.player.widget.refresh.RefreshUIHandler;

/**
 * Pull-to-refresh header in the Material style: a ring with an arrow that grows with the pull and
 * spins while refreshing, centred between the paddings.
 */
public class MaterialHeader extends View implements RefreshUIHandler {

    private final CircularProgressDrawable mDrawable;
    private final int mSize;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40dp converted to pixels, for example 120 px at density 3; the same value sets both the
        // measured height and the drawn square.
        mSize = (int) (40 * getResources().getDisplayMetrics().density);
        mDrawable = new CircularProgressDrawable(context);
        mDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        mDrawable.setArrowEnabled(true);
        // The callback lets the running drawable's animation frames invalidate this view, and
        // verifyDrawable must accept the drawable for those invalidations to redraw it.
        mDrawable.setCallback(this);
    }

    public void setColorSchemeColors(int[] colors) {
        mDrawable.setColorSchemeColors(colors);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, but height is always the ring plus the vertical
        // padding, whatever the height spec says.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                mSize + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are recomputed on every draw, so a width change recentres the ring; with width
        // 1080 and size 120 the ring spans x from 480 to 600.
        int left = (getWidth() - mSize) / 2;
        mDrawable.setBounds(left, getPaddingTop(), left + mSize, getPaddingTop() + mSize);
        mDrawable.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mDrawable || super.verifyDrawable(who);
    }

    @Override
    public void onUIReset(RefreshFrameLayout frame) {
        mDrawable.stop();
        mDrawable.setArrowEnabled(true);
        mDrawable.setStartEndTrim(0f, 0f);
        invalidate();
    }

    @Override
    public void onUIRefreshBegin(RefreshFrameLayout frame) {
        mDrawable.setArrowEnabled(false);
        mDrawable.start();
    }

    @Override
    public void onUIRefreshComplete(RefreshFrameLayout frame) {
        mDrawable.stop();
        invalidate();
    }

    @Override
    public void onUIPositionChange(RefreshFrameLayout frame, boolean isUnderTouch, byte status, float percent) {
        // The ring tracks the pull only in STATUS_PREPARE; other states just redraw. Example:
        // percent 0.5 gives an arc of 0.4 and arrow scale 0.5, while percent 1.5 caps the arc at
        // 0.8 and the scale at 1, but rotation keeps growing to 0.75.
        if (status == RefreshFrameLayout.STATUS_PREPARE) {
            float shown = Math.min(1f, percent);
            mDrawable.setStartEndTrim(0f, 0.8f * shown);
            mDrawable.setArrowScale(shown);
            mDrawable.setProgressRotation(0.5f * percent);
        }
        invalidate();
    }
}
