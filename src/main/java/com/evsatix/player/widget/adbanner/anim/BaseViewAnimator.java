/*
 * Holds one AnimatorSet for the object's whole lifetime. setTarget resets the view and has the
 * subclass add its animators to that set, while setDuration only stores a value. animate applies
 * the stored duration and starts the set, so setTarget and setDuration must come before animate.
 */
package com.evsatix.player.widget.adbanner.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * A view animation built from an AnimatorSet: subclasses add their animators for the target in
 * prepare, and animate() plays them together over the set duration.
 */
public abstract class BaseViewAnimator {

    public static final long DURATION = 1000;

    private AnimatorSet mAnimatorSet = new AnimatorSet();
    private long mDuration = DURATION;

    protected abstract void prepare(View target);

    /**
     * Puts the target back to its plain state, then lets the subclass add its animators.
     */
    public BaseViewAnimator setTarget(View target) {
        reset(target);
        prepare(target);
        return this;
    }

    public void animate() {
        mAnimatorSet.setDuration(mDuration);
        mAnimatorSet.start();
    }

    /**
     * Pivots go to the centre of the measured size, e.g. 200 × 100 gives (100, 50); a view not yet
     * measured pivots at its top-left corner.
     */
    public void reset(View target) {
        target.setAlpha(1);
        target.setScaleX(1);
        target.setScaleY(1);
        target.setTranslationX(0);
        target.setTranslationY(0);
        target.setRotation(0);
        target.setPivotX(target.getMeasuredWidth() / 2.0f);
        target.setPivotY(target.getMeasuredHeight() / 2.0f);
    }

    public BaseViewAnimator setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public BaseViewAnimator addAnimatorListener(Animator.AnimatorListener l) {
        mAnimatorSet.addListener(l);
        return this;
    }

    /**
     * The set that subclasses fill in prepare; it is the same instance that animate starts.
     */
    public AnimatorSet getAnimatorAgent() {
        return mAnimatorSet;
    }
}
