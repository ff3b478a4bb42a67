package com.evsatix.player.player.util;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Spins a loading image (one turn per medium animation time of the system) while running and
 * hides it when stopped.
 */
public class LoadingAnimation {

    private final ImageView imageView;
    private final RotateAnimation rotation;
    private boolean running;

    public LoadingAnimation(Resources resources, ImageView imageView) {
        this.imageView = imageView;
        rotation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime) * 2);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
    }

    public void start() {
        imageView.setVisibility(View.VISIBLE);
        imageView.startAnimation(rotation);
        running = true;
    }

    public void stop() {
        imageView.clearAnimation();
        imageView.setVisibility(View.GONE);
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
