/*
 * Moves a header and a content child together by one offset, mCurrentPos, which grows as the user
 * drags down and is animated back by a ValueAnimator. A touch is intercepted only after a downward
 * move past the touch slop while the handler allows a pull, and each move divides the finger
 * distance by the resistance. movePos is the single place that moves the views, steps the status
 * (INIT to PREPARE on leaving 0, back to INIT on returning to 0) and notifies the UI handlers. A
 * refresh lasts from performRefresh until refreshComplete, which waits out the minimum loading
 * time before the header closes.
 */
package com.evsatix.player.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh layout: a header view above one content view. Pulling the content down while
 * it is at its top moves the header into view; released past the header height times
 * {@link #setRatioOfHeaderHeightToRefresh ratio} (or reached, with {@link #setPullToRefresh}
 * true), the refresh begins and the handler's onRefreshBegin is called. {@link #refreshComplete}
 * closes the header again, after at least the loading minimum time.
 */
public class RefreshFrameLayout extends FrameLayout {

    /**
     * Status cycle: INIT at rest, PREPARE while pulled, LOADING during a refresh, COMPLETE while
     * closing after it; reset returns to INIT.
     */
    public static final byte STATUS_INIT = 1;
    public static final byte STATUS_PREPARE = 2;
    public static final byte STATUS_LOADING = 3;
    public static final byte STATUS_COMPLETE = 4;

    private View mHeaderView;
    /**
     * Decides whether a pull may start and is told when a refresh begins; without it no pull
     * starts.
     */
    private RefreshRecyclerHandler mPtrHandler;
    /**
     * UI handlers in the order added, each added once.
     */
    private final List<RefreshUIHandler> mUIHandlers = new ArrayList<>();
    /**
     * The finger distance is divided by this, so a 170 px drag moves the header 100 px.
     */
    private float mResistance = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    /**
     * Milliseconds for every animated move, opening as well as closing.
     */
    private int mDurationToClose = 200;
    private boolean mPullToRefresh;
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mPinContent;
    private boolean mDisableWhenHorizontalMove;
    /**
     * refreshComplete keeps the header open until this many milliseconds after the refresh began;
     * if a refresh completes after 200 ms, the header closes 300 ms later.
     */
    private int mLoadingMinTime = 500;
    private long mLoadingStartTime;

    private byte mStatus = STATUS_INIT;
    /**
     * Header height including its vertical margins, measured in onLayout; 0 before the first
     * layout.
     */
    private int mHeaderHeight;
    /**
     * How far the header is pulled into view, in pixels; a drag never takes it below 0.
     */
    private int mCurrentPos;
    /**
     * Duration of a header opening that waits for the first layout; -1 when there is none.
     */
    private int mPendingScrollDuration = -1;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * True while this view owns the gesture.
     */
    private boolean mBeingDragged;
    /**
     * Set once a gesture turns sideways, and it blocks the pull for the rest of that gesture.
     */
    private boolean mPreventForHorizontal;
    private ValueAnimator mScroller;

    private final Runnable mPerformRefreshComplete = new Runnable() {
        @Override
        public void run() {
            // Runs from refreshComplete, at once or after the delay. At rest it resets now; if the
            // header is still open and no finger holds it, it closes and movePos resets at 0;
            // during a drag, the release closes it.
            mStatus = STATUS_COMPLETE;
            for (RefreshUIHandler handler : mUIHandlers) {
                handler.onUIRefreshComplete(RefreshFrameLayout.this);
            }
            if (mCurrentPos == 0) {
                reset();
            } else if (!mBeingDragged) {
                animateTo(0, mDurationToClose);
            }
        }
    };

    public RefreshFrameLayout(Context context) {
        this(context, null);
    }

    public RefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled to the screen density, so a pull needs the same physical distance on every
        // device.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        // A header without params gets the full width and its own height.
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        // Added last, so it is drawn over pinned content.
        addView(header);
    }

    private View getContentView() {
        // The content is the first child other than the header; further children are not moved.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void addPtrUIHandler(RefreshUIHandler handler) {
        // A handler added twice is kept once.
        if (!mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setPtrHandler(RefreshRecyclerHandler handler) {
        mPtrHandler = handler;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    /** True: the refresh begins as soon as the pull reaches the threshold; false: on release. */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setLoadingMinTime(int time) {
        mLoadingMinTime = time;
    }

    /** True: the header stays in view while refreshing; false: it closes at once. */
    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    /** True: the content stays in place and the header slides over it. */
    public void setPinContent(boolean pinContent) {
        mPinContent = pinContent;
    }

    /** True: a gesture that starts sideways is left to the content (e.g. a pager inside). */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    private int getOffsetToRefresh() {
        // For example, a 100 px header with ratio 1.2 refreshes at 120 px.
        return (int) (mHeaderHeight * mRatioOfHeaderHeightToRefresh);
    }

    private int getOffsetWhileLoading() {
        // Offset held while loading: the full header, or 0 when it closes at once.
        return mKeepHeaderWhenRefresh ? mHeaderHeight : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays the children out at their rest positions, so the current offset is applied
        // again afterwards; without this, a layout during a pull would snap the views back.
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            mHeaderHeight = mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // At rest the header sits its full height above the top and slides down by
            // mCurrentPos; pulled 40 px of 100 px, its top is at -60.
            mHeaderView.offsetTopAndBottom(mCurrentPos - mHeaderHeight);
        }
        View content = getContentView();
        if (content != null && !mPinContent) {
            content.offsetTopAndBottom(mCurrentPos);
        }
        // Replays an autoRefresh made before the header had a height.
        if (mPendingScrollDuration >= 0 && mHeaderHeight > 0) {
            int duration = mPendingScrollDuration;
            mPendingScrollDuration = -1;
            animateTo(getOffsetWhileLoading(), duration);
        }
    }

    private boolean canStartPull() {
        View content = getContentView();
        // A pull may start only from INIT or PREPARE, so not during a refresh or while closing
        // after one, and only when the handler's checkCanDoRefresh agrees.
        return isEnabled() && mHeaderView != null && content != null && mPtrHandler != null
                && (mStatus == STATUS_INIT || mStatus == STATUS_PREPARE)
                && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts clean, with the drag and sideways flags cleared on down.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mBeingDragged = false;
                mPreventForHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag starts, the rest of the gesture comes to onTouchEvent.
                return startDragIfPulled(ev);
            default:
                break;
        }
        return false;
    }

    private boolean startDragIfPulled(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // A gesture counts as sideways when it passes the slop horizontally and moves more across
        // than down; once decided, this holds to the end.
        if (mDisableWhenHorizontalMove && !mPreventForHorizontal
                && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mPreventForHorizontal = true;
        }
        // Downward only: dy must exceed the slop.
        if (!mPreventForHorizontal && dy > mTouchSlop && canStartPull()) {
            if (mScroller != null) {
                // A running animation is stopped, so the finger takes over from the current
                // position.
                mScroller.cancel();
            }
            mBeingDragged = true;
            // mLastY restarts here, so the slop distance is not added to the pull.
            mLastY = ev.getY();
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch; keep it to see whether it becomes a pull.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Before the drag starts, each move is only tested and consumed.
                if (!mBeingDragged && !startDragIfPulled(ev)) {
                    return true;
                }
                // Measured from the last event and rounded; for example, 17 px at resistance 1.7
                // moves 10 px.
                int offset = Math.round((ev.getY() - mLastY) / mResistance);
                mLastY = ev.getY();
                // Pushing back up past the top stops at 0.
                movePos(Math.max(0, mCurrentPos + offset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    onRelease();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onRelease() {
        // On release, the refresh starts if the pull reached the threshold and no refresh started
        // during the pull.
        if (mStatus == STATUS_PREPARE && mCurrentPos >= getOffsetToRefresh()) {
            performRefresh();
        }
        // While loading, the header settles at its loading offset; otherwise it closes.
        if (mStatus == STATUS_LOADING) {
            animateTo(getOffsetWhileLoading(), mDurationToClose);
        } else {
            animateTo(0, mDurationToClose);
        }
    }

    private void movePos(int to) {
        int last = mCurrentPos;
        // No move, no notifications.
        if (to == last) {
            return;
        }
        mCurrentPos = to;
        if (mHeaderView != null) {
            // Views are moved by the difference, since they already sit at the previous offset.
            mHeaderView.offsetTopAndBottom(to - last);
        }
        View content = getContentView();
        if (content != null && !mPinContent) {
            content.offsetTopAndBottom(to - last);
        }
        invalidate();
        // Leaving 0 from rest starts a pull cycle.
        if (last == 0 && mStatus == STATUS_INIT) {
            mStatus = STATUS_PREPARE;
        }
        // With pull-to-refresh on, crossing the threshold during a drag starts the refresh at
        // once.
        if (mPullToRefresh && mBeingDragged && mStatus == STATUS_PREPARE && to >= getOffsetToRefresh()) {
            performRefresh();
        }
        // Fraction of the refresh threshold, above 1 past it; 0 while the header height is
        // unknown.
        float percent = getOffsetToRefresh() > 0 ? (float) to / getOffsetToRefresh() : 0f;
        for (RefreshUIHandler handler : mUIHandlers) {
            handler.onUIPositionChange(this, mBeingDragged, mStatus, percent);
        }
        // Returning to 0 outside a refresh ends the cycle; a refresh whose header closes at once
        // stays LOADING at 0 until refreshComplete.
        if (to == 0 && (mStatus == STATUS_PREPARE || mStatus == STATUS_COMPLETE)) {
            reset();
        }
    }

    private void animateTo(int to, int duration) {
        if (mScroller != null) {
            mScroller.cancel();
        }
        // With zero duration or no distance to cover, the move happens at once.
        if (duration <= 0 || to == mCurrentPos) {
            movePos(to);
            return;
        }
        // Each frame goes through movePos, so animated moves step the status and notify like drags
        // do.
        mScroller = ValueAnimator.ofInt(mCurrentPos, to);
        mScroller.setDuration(duration);
        mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((Integer) animation.getAnimatedValue());
            }
        });
        mScroller.start();
    }

    private void performRefresh() {
        // LOADING is set before the handlers run, so a refreshComplete called from within
        // onRefreshBegin is accepted.
        mStatus = STATUS_LOADING;
        mLoadingStartTime = SystemClock.uptimeMillis();
        for (RefreshUIHandler handler : mUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void reset() {
        mStatus = STATUS_INIT;
        // Also drops a header opening still waiting for layout.
        mPendingScrollDuration = -1;
        for (RefreshUIHandler handler : mUIHandlers) {
            handler.onUIReset(this);
        }
    }

    /**
     * Starts a refresh without a pull: the handler is called and the header opens.
     *
     * @param atOnce open the header without animation
     */
    public void autoRefresh(boolean atOnce) {
        // Ignored unless at rest, so an auto refresh never interrupts a pull or a refresh.
        if (mStatus != STATUS_INIT) {
            return;
        }
        // Passing through PREPARE keeps the same path as a pulled refresh.
        mStatus = STATUS_PREPARE;
        performRefresh();
        int duration = atOnce ? 0 : mDurationToClose;
        if (mHeaderHeight == 0) {
            // Not laid out yet: the header opens once its height is known.
            mPendingScrollDuration = duration;
        } else {
            animateTo(getOffsetWhileLoading(), duration);
        }
    }

    /**
     * Ends the running refresh; the header closes once the refresh has lasted the loading
     * minimum time.
     */
    public void refreshComplete() {
        if (mStatus != STATUS_LOADING) {
            return;
        }
        // Time left of the minimum; at zero or below, the header closes now.
        long delay = mLoadingMinTime - (SystemClock.uptimeMillis() - mLoadingStartTime);
        if (delay > 0) {
            postDelayed(mPerformRefreshComplete, delay);
        } else {
            mPerformRefreshComplete.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending close and a running animation are dropped so neither runs on a detached view;
        // the status stays as it is.
        removeCallbacks(mPerformRefreshComplete);
        if (mScroller != null) {
            mScroller.cancel();
        }
    }
}
