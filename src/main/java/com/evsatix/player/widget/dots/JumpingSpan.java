/*
 * Span that draws its characters shifted by settable X and Y offsets, so an animator can move
 * individual characters without reflowing the text.
 */
package com.evsatix.player.widget.dots;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class JumpingSpan extends ReplacementSpan {

  private float translationX = 0;
  private float translationY = 0;

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
    // Reports the unshifted text width and leaves fm untouched, so translations never change line
    // layout.
    return (int) paint.measureText(text, start, end);
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
      int bottom, Paint paint) {
    canvas.drawText(text, start, end, x + translationX, y + translationY, paint);
  }

  public void setTranslationX(float translationX) {
    this.translationX = translationX;
  }

  public void setTranslationY(float translationY) {
    this.translationY = translationY;
  }
}
