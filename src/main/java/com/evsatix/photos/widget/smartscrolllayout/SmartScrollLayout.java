/*
 * Touch state is tracked in dispatchTouchEvent and scroll changes through the view tree observer,
 * and both paths arm the same delayed stopCheck. A finger down cancels any pending check. Lifting
 * or cancelling posts one, and each later scroll change while not touching reposts it, so the
 * check runs STOP_DELAY ms after the last movement. The observer listener is added on attach and
 * removed, together with any pending check, on detach.
 */
package com.evsatix.photos.widget.smartscrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Frame around a scrolling view (its first child) that tells a SmartScrollListener when the
 * content comes to rest after the finger is lifted, fling included: once nothing has scrolled
 * for STOP_DELAY ms.
 */
public class SmartScrollLayout extends FrameLayout {
    /**
     * Example: the lift at 0 ms posts the check for 150 ms; a fling step at 100 ms reposts it for
     * 250 ms, and so on until the scrolling stops.
     */
    private static final long STOP_DELAY = 150;

    private SmartScrollListener listener;
    private boolean touching;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            // Nothing is reported when no listener is set or while a finger is down.
            if (listener == null || touching) {
                return;
            }
            View content = getChildAt(0);
            // canScrollVertically(-1) is false only when the child cannot move further up, meaning
            // it is at its top. With no child at all, the else branch sends onScrollStopped.
            if (content != null && !content.canScrollVertically(-1)) {
                listener.onScrollReset();
            } else {
                listener.onScrollStopped();
            }
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // A fling goes on after the finger is lifted: wait until it settles.
                    if (!touching) {
                        removeCallbacks(stopCheck);
                        postDelayed(stopCheck, STOP_DELAY);
                    }
                }
            };

    public SmartScrollLayout(Context context) {
        super(context);
    }

    public SmartScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSmartLayoutScrollListnerer(SmartScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                removeCallbacks(stopCheck);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                postDelayed(stopCheck, STOP_DELAY);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        removeCallbacks(stopCheck);
        super.onDetachedFromWindow();
    }
}
