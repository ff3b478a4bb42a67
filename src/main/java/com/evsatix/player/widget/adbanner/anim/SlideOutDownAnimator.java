/*
 * Slides a view down to its parent's bottom edge while fading it out.
 */
package com.evsatix.player.widget.adbanner.anim;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public class SlideOutDownAnimator extends BaseViewAnimator {
  @Override
  public void prepare(View target) {
    ViewGroup parent = ((ViewGroup) target.getParent());
    if (parent != null) {
      // Parent 1920 high, target top 400: translationY runs 0 to 1520.
      int bottom = parent.getHeight() - target.getTop();
      getAnimatorAgent().playTogether(
          ObjectAnimator.ofFloat(target, "alpha", 1, 0),
          ObjectAnimator.ofFloat(target, "translationY", 0, bottom)
      );
    }
  }
}
