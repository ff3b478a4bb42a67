/*
 * Stacks a content view (child 0) and a panel (child 1) so the panel starts laid out just below
 * the content, then slides the panel vertically by animating its y. open() and close() each run a
 * 300 ms animation and do nothing if the layout is already in the target state or another
 * animation is running. On every frame, any child that is a MaskLayout gets a mask alpha derived
 * from the animated value. The width and height fields are filled in by onSizeChanged, so they are
 * 0 until the first size pass.
 */
package com.evsatix.player.widget.sliding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.library.resources.AnimationFactory;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.evsatix.common.utils.DensityUtils;

public class SlidingLayout extends FrameLayout {
    private static final float TOUCH_SLOP_SENSITIVITY = 1.f;
    public static final int CLOSE_DRAG = 1;
    /**
     * Shifting by one gives the next single-bit flag, 2, so it can be combined with CLOSE_DRAG.
     */
    public static final int CLOSE_BACK = CLOSE_DRAG << 1;
    private final int screenHeight;
    private int mPaddingLeft = 0;
    private int mPaddingTop = 0;
    private int mPaddingRight = 0;
    private int mPaddingBottom = 0;
    /**
     * Set by onAnimationStart and cleared on end or cancel; while it is true, both open and close
     * return without acting.
     */
    private boolean isRunAnim;

    private int width;
    private int height;
    private int measureMaxHeight;

    private View layoutLeft;
    private View layoutRight;
    private DragListener dragListener;

    /**
     * Changes only in onAnimationEnd, so a cancelled animation leaves the previous state in place.
     */
    private Status status = Status.Close;

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public enum Status {
        Open,
        Close
    }

    public interface DragListener {
        void onOpen();

        void onClose();
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenHeight = DensityUtils.getScreenHeight();
        init(context, attrs, defStyleAttr);
    }

    public SlidingLayout(Context context) {
        this(context, null, 0);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(final Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            // Paddings are read only when XML attributes exist; otherwise every side keeps its
            // default of 0.
            TypedArray array = context.getTheme().obtainStyledAttributes(
                    attrs, AnimationFactory.Styleable.StickyListHeadersView, defStyle, 0);

            try {
                // Attribute 0 is a shared padding used as the default for every side; then left,
                // top, right and bottom in android's attribute order.
                int padding = array.getDimensionPixelSize(0, 0);
                mPaddingLeft = array.getDimensionPixelSize(1, padding);
                mPaddingTop = array.getDimensionPixelSize(2, padding);
                mPaddingRight = array.getDimensionPixelSize(3, padding);
                mPaddingBottom = array.getDimensionPixelSize(4, padding);

                setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
                array.recycle();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Child 0 is placed at its margins; each later visible child is placed starting at the
        // content's bottom edge. For example, with content topMargin 10 and height 500, layTop
        // becomes 510 and the panel's top is 510. If child 0 is GONE, layTop stays 0.
        int count = getChildCount();

        int layTop = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE)
                continue;

            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            if (isContentView(i)) {
                child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + child.getMeasuredWidth(), lp.topMargin + child.getMeasuredHeight());
                layTop = lp.topMargin + child.getMeasuredHeight();
            } else {
                // The child's topMargin is added only to the bottom coordinate, so the frame is
                // taller than the measured height by that margin.
                child.layout(lp.leftMargin, layTop, lp.leftMargin + child.getMeasuredWidth(), layTop + lp.topMargin + child.getMeasuredHeight());
            }
        }
    }

    private boolean isContentView(int index) {
        return index == 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires at least one inflated child, or setClickable fails on null; open and close also
        // need a second child. Making the content clickable lets it consume taps.
        layoutLeft = getChildAt(0);
        layoutRight = getChildAt(1);
        layoutLeft.setClickable(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached for the animations: height is the starting y of the panel in open and its final y
        // in close.
        width = w;
        height = h;
    }

    public boolean isOpen() {
        return status == Status.Open;
    }

    public void open() {
        if (status != Status.Open && !isRunAnim) {
            // Moves the panel's y from the layout height up by the panel's own height, e.g. 1920
            // to 1320 for a 600 px panel.
            ObjectAnimator pOffset = ObjectAnimator.ofFloat(layoutRight, "y", height, height - layoutRight.getMeasuredHeight());
            pOffset.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator arg0) {
                    float value = (Float) arg0.getAnimatedValue();
                    int left = (int) value;

                    // Acts only on the frame whose truncated value equals 5% of width, e.g. 54
                    // when the width is 1080; the panel's left edge is then set to that value.
                    if (left == (int) (width * 0.05f)) {
                        layoutRight.setLeft(left);
                    }

                    // Both masks divide the animated value by the panel's measured width; for a
                    // value of 540 and a width of 1080, each mask gets 0.5.
                    if (layoutLeft instanceof MaskLayout) {
                        ((MaskLayout) layoutLeft).setMaskAlpha(1 - (value + 0.f) / layoutRight.getMeasuredWidth());
                    }

                    if (layoutRight instanceof MaskLayout) {
                        ((MaskLayout) layoutRight).setMaskAlpha((value + 0.f) / layoutRight.getMeasuredWidth());
                    }
                }
            });

            AnimatorSet set = new AnimatorSet();
            set.play(pOffset);
            // Decelerating makes the panel slow as it reaches the open position; close uses an
            // accelerating curve instead.
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(300);
            set.addListener(new Animator.AnimatorListener() {
                public void onAnimationCancel(Animator arg0) {
                    isRunAnim = false;
                }

                public void onAnimationEnd(Animator arg0) {
                    status = Status.Open;
                    isRunAnim = false;
                }

                public void onAnimationRepeat(Animator arg0) {
                }

                public void onAnimationStart(Animator arg0) {
                    isRunAnim = true;
                }
            });
            set.start();
        }
    }

    public void close() {
        if (status != Status.Close && !isRunAnim){
            // Runs the reverse of open, as integer steps, from the raised position back down to
            // the layout height.
            ObjectAnimator pOffset = ObjectAnimator.ofInt(layoutRight, "y", height - layoutRight.getMeasuredHeight(), height);
            pOffset.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator arg0) {
                    int left = (Integer) arg0.getAnimatedValue();

                    if (layoutLeft instanceof MaskLayout) {
                        ((MaskLayout) layoutLeft).setMaskAlpha(1 - (left + 0.f) / layoutRight.getMeasuredWidth());
                    }

                    if (layoutRight instanceof MaskLayout) {
                        ((MaskLayout) layoutRight).setMaskAlpha((left + 0.f) / layoutRight.getMeasuredWidth());
                    }
                }
            });

            AnimatorSet set = new AnimatorSet();
            set.play(pOffset);
            set.setInterpolator(new AccelerateInterpolator());
            set.setDuration(300);
            set.addListener(new Animator.AnimatorListener() {
                public void onAnimationCancel(Animator arg0) {
                    isRunAnim = false;
                }

                public void onAnimationEnd(Animator arg0) {
                    status = Status.Close;
                    isRunAnim = false;
                    // Requests a redraw after the panel reaches its closed position.
                    invalidate();
                }

                public void onAnimationRepeat(Animator arg0) {
                }

                public void onAnimationStart(Animator arg0) {
                    isRunAnim = true;
                }
            });
            set.start();
        }
    }

}
