package com.evsatix.player.player.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations of the player controls: the header slides in from and out to the top, the
 * bottom bar from and to the bottom, and the side panels (settings, 3D/SD/HD) from and to the
 * right edge. Each takes an optional listener.
 */
public class AnimationFactory {

    private static final long DURATION_MS = 300;

    public static TranslateAnimation showTop(Animation.AnimationListener listener) {
        return slide(0f, 0f, -1f, 0f, listener);
    }

    public static TranslateAnimation hideTop(Animation.AnimationListener listener) {
        return slide(0f, 0f, 0f, -1f, listener);
    }

    public static TranslateAnimation showBottom(Animation.AnimationListener listener) {
        return slide(0f, 0f, 1f, 0f, listener);
    }

    public static TranslateAnimation hideBottom(Animation.AnimationListener listener) {
        return slide(0f, 0f, 0f, 1f, listener);
    }

    public static TranslateAnimation createShowAnimation(Animation.AnimationListener listener) {
        return slide(1f, 0f, 0f, 0f, listener);
    }

    public static TranslateAnimation createHideAnimation(Animation.AnimationListener listener) {
        return slide(0f, 1f, 0f, 0f, listener);
    }

    /**
     * Offsets are fractions of the animated view's own size.
     */
    private static TranslateAnimation slide(float fromX, float toX, float fromY, float toY, Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION_MS);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        return animation;
    }
}
