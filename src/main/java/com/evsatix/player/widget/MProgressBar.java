/*
 * Draws a bar from two values that setMaxProgress and setDurProgress set, and each setter redraws
 * the view. It draws a full-width rounded background, then a foreground of the same shape cut to
 * the filled fraction. The colours are read from resources on every draw.
 */
package com.evsatix.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.extramoviespro.R;

/**
 * Rounded horizontal bar filled to durProgress / maxProgress (e.g. used out of total bytes).
 */
public class MProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private long maxProgress = 100;
    private long durProgress;

    public MProgressBar(Context context) {
        this(context, null);
    }

    public MProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setDurProgress(long durProgress) {
        this.durProgress = durProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives fully round ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_progress_bg));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // A max of 0 or less draws no fill, and progress above max is capped; 30 of 120, for
        // example, gives 0.25 and fills a quarter of the width.
        float fraction = maxProgress > 0 ? Math.min(1f, (float) durProgress / maxProgress) : 0f;
        // Only right moves, so the foreground keeps the background's left edge and height.
        rect.right = getWidth() * fraction;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_progress_fg));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
