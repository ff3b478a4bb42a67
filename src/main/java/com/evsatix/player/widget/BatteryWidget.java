/*
 * Draws a battery icon from two fields that refreshPower and setCharg set, and each of those
 * setters redraws the view. onDraw sizes everything from the view height: an outline, a cap on the
 * right, and a fill whose width scales with the level.
 */
package com.evsatix.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery icon of the player's top bar: an outline filled up to the charge level, green while
 * charging and red below 20%.
 */
public class BatteryWidget extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float power;
    private boolean charging;

    public BatteryWidget(Context context) {
        this(context, null);
    }

    public BatteryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param power charge level, 0 to 1
     */
    public void refreshPower(float power) {
        // Clamps to 0..1, so 1.4 draws full and -0.1 draws empty.
        this.power = Math.max(0f, Math.min(1f, power));
        invalidate();
    }

    public void setCharg(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the height and at least 1 px; a view 40 px tall and 80 px wide,
        // for example, gets a 4 px stroke, an 8 px cap and a body that ends at x=72.
        float stroke = Math.max(1f, getHeight() / 10f);
        float capWidth = stroke * 2;
        float bodyRight = getWidth() - capWidth;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // Inset by half the stroke, because a stroke is centred on the rectangle's edge and would
        // otherwise be clipped.
        rect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.FILL);
        rect.set(bodyRight, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f);
        canvas.drawRect(rect, paint);
        // Charging takes priority over the low-level red.
        paint.setColor(charging ? Color.GREEN : power < 0.2f ? Color.RED : Color.WHITE);
        float inner = stroke * 2;
        // With the 40x80 view and power 0.5, the fill starts 8 px in and is (72 - 16) * 0.5 = 28
        // px wide.
        rect.set(inner, inner, inner + (bodyRight - 2 * inner) * power, getHeight() - inner);
        canvas.drawRect(rect, paint);
    }
}
