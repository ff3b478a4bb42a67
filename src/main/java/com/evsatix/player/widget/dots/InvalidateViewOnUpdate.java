/*
 * Invalidates a view on every animation frame, holding it weakly so the animator does not keep it
 * alive; once it is collected, updates do nothing.
 */
package com.evsatix.player.widget.dots;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public class InvalidateViewOnUpdate implements ValueAnimator.AnimatorUpdateListener {

  private final WeakReference<View> viewRef;

  public InvalidateViewOnUpdate(View view) {
    this.viewRef = new WeakReference<View>(view);
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    View view = viewRef.get();
    if (view != null) {
      view.invalidate();
    }
  }
}
