/*
 * A plain view that paints a full-width background rectangle and, over it, a foreground rectangle
 * whose width is the share progress/max. Each setter stores its value and invalidates, so the next
 * onDraw repaints both.
 */
package com.evsatix.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.extramoviespro.R;

/**
 * Flat horizontal bar of a transfer row, filled to progress / max bytes.
 */
public class Progressbar extends View {

    private final Paint paint = new Paint();
    private long max = 100;
    private long progress;

    public Progressbar(Context context) {
        this(context, null);
    }

    public Progressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Colours are looked up on every draw. The background is painted first so the fill lands
        // on top of it.
        paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_progress_bg));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // The fraction is capped at 1, and a max of 0 or less draws no fill; e.g. max 200 and
        // progress 50 on a 400 px view fill 0.25 × 400 = 100 px.
        float fraction = max > 0 ? Math.min(1f, (float) progress / max) : 0f;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_progress_fg));
        canvas.drawRect(0, 0, getWidth() * fraction, getHeight(), paint);
    }
}
