/*
 * Animates the target's alpha and scale down together; each animator has three evenly spaced
 * keyframes.
 */
package com.evsatix.player.widget.adbanner.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Shrinks to 30% while fading out.
 */
public class ZoomOutAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        // Halfway through, alpha is already 0 and scale 0.3; by the end scale reaches 0 too, so
        // the view ends invisible.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0, 0),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.3f, 0),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.3f, 0)
        );
    }
}
