/*
 * Draws a TextView's text twice: first as a black outline with a stroking paint, then through
 * TextView's normal drawing on top, so the fill covers the inner half of the stroke.
 */
package com.evsatix.player.widget.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws its text with a dark outline first, so subtitles stay readable on any
 * picture. A stroke width of 0 draws plain text.
 */
public class StrokeTextView extends TextView {

    /**
     * Outline width in pixels; at 0, the default, or below, the outline pass is skipped.
     */
    private int strokeWidth;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // getLayout is null before the first measure, and then only the plain pass runs.
        if (strokeWidth > 0 && layout != null) {
            // The outline pass draws the same layout with a stroking paint at the position
            // TextView draws it (total paddings include the gravity offset); the normal fill pass
            // then goes on top. TextView sets the paint colour again before its own pass.
            Paint paint = getPaint();
            // Style and stroke width are saved and put back, so the fill pass below is not
            // stroked.
            Paint.Style style = paint.getStyle();
            float width = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.BLACK);
            canvas.save();
            // The same offset TextView applies before drawing its layout, so the outline lines up
            // with the fill.
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(style);
            paint.setStrokeWidth(width);
        }
        super.onDraw(canvas);
    }
}
