/*
 * Draws a horizontal progress bar whose reached part ends at a percentage label, followed by the
 * unreached part. setMax and setProgress store their values and invalidate. onDraw clamps their
 * ratio, then splits the width left after the label between the two bars.
 */
package com.evsatix.player.widget.numberprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.extramoviespro.R;

/**
 * Horizontal bar with the percentage written at the end of the reached part, e.g. the volume or
 * brightness level: reached bar, "42%", unreached bar.
 */
public class NumberProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float max = 100;
    private float progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10sp in pixels, which also sets the view's height in onMeasure.
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is one text line plus padding, and resolveSize lets an exact or
        // smaller parent size win.
        int height = (int) (paint.descent() - paint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ratio is clamped to 0..1 and is 0 when max is not positive; e.g. 42 of 100 gives "42%",
        // and 150 of 100 gives "100%".
        float fraction = max > 0 ? Math.max(0f, Math.min(1f, progress / max)) : 0f;
        String text = Math.round(fraction * 100) + "%";
        float textWidth = paint.measureText(text);
        float offset = 4 * getResources().getDisplayMetrics().density;
        // Bar width excludes the label and its margins on both sides, so the label always fits:
        // view 300, no padding, label 30 and offset 8 leave 254.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * offset;
        float centerY = getHeight() / 2f;
        float barHeight = 2 * getResources().getDisplayMetrics().density;
        float reachedEnd = getPaddingLeft() + width * fraction;

        paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_progress_fg));
        canvas.drawRect(getPaddingLeft(), centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, paint);
        // Subtracting half of descent plus ascent puts the text's vertical centre on the bar's
        // centre line.
        canvas.drawText(text, reachedEnd + offset, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_progress_bg));
        // Starts after the label; at 100% it begins at the right padded edge and so draws nothing.
        canvas.drawRect(reachedEnd + textWidth + 2 * offset, centerY - barHeight / 2,
                getWidth() - getPaddingRight(), centerY + barHeight / 2, paint);
    }
}
