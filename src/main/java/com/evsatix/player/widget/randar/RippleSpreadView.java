/*
 * Draws three concentric rings whose radius grows from zero to half the smaller side over three
 * seconds while their alpha falls to zero, and it asks for another frame after every draw.
 */
package com.evsatix.player.widget.randar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.extramoviespro.R;

/**
 * Radar waves: rings spreading from the centre and fading out, drawn for as long as the view is
 * shown.
 */
public class RippleSpreadView extends View {

    private static final int RINGS = 3;
    private static final long DURATION = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleSpreadView(Context context) {
        this(context, null);
    }

    public RippleSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke of 2 dp, in pixels for this screen.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // Phase from 0 to 1 taken from the uptime clock; the rings are a third apart, so at phase
        // 0.5 they sit at 0.5, 0.83 and 0.17 of the radius.
        float phase = (SystemClock.uptimeMillis() % DURATION) / (float) DURATION;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.widget_ripple));
        for (int i = 0; i < RINGS; i++) {
            float spread = (phase + (float) i / RINGS) % 1f;
            // Alpha falls as a ring grows; for example, at spread 0.5 it is 127.
            paint.setAlpha((int) (255 * (1f - spread)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * spread, paint);
        }
        // The next frame is scheduled on every draw, so the waves keep moving for as long as the
        // view is drawn.
        postInvalidateOnAnimation();
    }
}
