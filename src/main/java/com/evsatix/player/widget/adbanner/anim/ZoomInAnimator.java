/*
 * Animates scaleX and scaleY from 0.45 to 1, and alpha from 0 to 1, together on the target given
 * to setTarget.
 */
package com.evsatix.player.widget.adbanner.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Grows from 45% to full size while fading in.
 */
public class ZoomInAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        // Scale and fade run over the same duration, so both finish at once.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 0.45f, 1),
                ObjectAnimator.ofFloat(target, "scaleY", 0.45f, 1),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1)
        );
    }
}
