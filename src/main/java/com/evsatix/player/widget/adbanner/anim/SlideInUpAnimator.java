/*
 * Slides a view up from its parent's bottom edge while fading it in.
 */
package com.evsatix.player.widget.adbanner.anim;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public class SlideInUpAnimator extends BaseViewAnimator {
  @Override
  public void prepare(View target) {
    ViewGroup parent = ((ViewGroup) target.getParent());
    if (parent != null) {
      // Parent 1920 high, target top 400: translationY runs 1520 to 0.
      int bottom = parent.getHeight() - target.getTop();
      getAnimatorAgent().playTogether(
          ObjectAnimator.ofFloat(target, "alpha", 0, 1),
          ObjectAnimator.ofFloat(target, "translationY", bottom, 0)
      );
    }
  }
}
