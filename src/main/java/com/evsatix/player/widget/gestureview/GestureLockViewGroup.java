/*
 * onSizeChanged computes the nine point centres and the radius that touches are tested against.
 * Touch events feed pick, which appends ids to choose through select. The up or cancel event calls
 * finish, which judges the pattern, sets error and calls the listeners. onDraw reads choose,
 * error, touching and the finger position to paint rings, links and the trailing line.
 */
package com.evsatix.player.widget.gestureview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine-point pattern lock of the private space. The points are numbered 1 to 9 row by row, and a
 * drawn pattern is the string of the numbers passed, e.g. "1235". A line straight over a point not
 * yet taken takes it too (1 to 3 gives "123").
 * <p>
 * In check mode (setIsCheck(true)) a finished pattern is compared with the answer given by
 * setAnswer and reported through OnGestureLockViewListener.onGestureEvent. Otherwise a new pattern
 * is being set: one of at least getMIN_ANSWER() points goes to
 * OnGestureSetLockListener.onSetGestureSuccess, a shorter one to onAnswerToshow. A finished
 * pattern stays on screen (red when wrong) until reset() or the next touch, which also calls
 * OnResetListener.reset.
 */
public class GestureLockViewGroup extends FrameLayout {

    /**
     * Points per side; the arrays, loops and id arithmetic all assume a COUNT × COUNT grid.
     */
    private static final int COUNT = 3;
    /** Wrong patterns in a row after which onUnmatchedExceedBoundary is called. */
    private static final int MAX_TRY_TIMES = 5;
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_ERROR = Color.parseColor("#E53935");

    /**
     * Shortest pattern accepted in set mode.
     */
    private static final int MIN_ANSWER = 4;

    /**
     * Null until setAnswer; a null answer never equals a drawn pattern, so every check fails.
     */
    private String answer;
    private boolean isCheck;
    /**
     * Ids 1 to 9 in the order taken, never repeated; both the pattern string and the drawn lines
     * come from this order.
     */
    private final List<Integer> choose = new ArrayList<>();
    /**
     * True between down and up, so the trailing line to the finger is drawn only while the finger
     * is down.
     */
    private boolean touching;
    /**
     * Set by finish and cleared by reset; it picks the colour of taken points and lines.
     */
    private boolean error;
    /**
     * Wrong patterns since the last match or setAnswer. It is not cleared when the limit is
     * reached, so each further miss calls onUnmatchedExceedBoundary again.
     */
    private int tryTimes;
    private float fingerX;
    private float fingerY;

    /**
     * Indexed 0 to 8, one less than the point id.
     */
    private final float[] centerX = new float[COUNT * COUNT];
    private final float[] centerY = new float[COUNT * COUNT];
    private float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnGestureLockViewListener mOnGestureLockViewListener;
    private OnGestureSetLockListener mGestureSetLockListener;
    private OnResetListener mOnResetListener;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default; this turns drawing on.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is a square centred in the view.
        float side = Math.min(w, h);
        float cell = side / COUNT;
        float left = (w - side) / 2;
        float top = (h - side) / 2;
        // E.g. a 600 × 900 view gives side 600, cell 200, left 0, top 150 and radius 60, with
        // point 5 (index 4) at (300, 450).
        radius = cell * 0.3f;
        for (int i = 0; i < COUNT * COUNT; i++) {
            centerX[i] = left + cell * (i % COUNT) + cell / 2;
            centerY[i] = top + cell * (i / COUNT) + cell / 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A finished pattern stays drawn until the next touch starts. Clearing it here
                // also tells the OnResetListener.
                if (!choose.isEmpty()) {
                    reset();
                }
                touching = true;
                pick(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                pick(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                finish();
                break;
        }
        // Redrawn on every event so that the trailing line follows the finger.
        invalidate();
        // Consuming the down event is what makes the later move and up events arrive here.
        return true;
    }

    /**
     * Takes the point under (x, y), if any and not taken yet, and the point half way to it when
     * the line jumps straight over one.
     */
    private void pick(float x, float y) {
        for (int i = 0; i < COUNT * COUNT; i++) {
            float dx = x - centerX[i];
            float dy = y - centerY[i];
            // Points already taken are skipped, so sliding back over one adds nothing.
            if (dx * dx + dy * dy <= radius * radius && !choose.contains(i + 1)) {
                if (!choose.isEmpty()) {
                    int last = choose.get(choose.size() - 1) - 1;
                    int rows = i / COUNT - last / COUNT;
                    int cols = i % COUNT - last % COUNT;
                    // Both differences being even means the new point lies two steps away,
                    // straight or diagonal, with a point exactly between. E.g. 1 to 9 gives rows 2
                    // and cols 2, so middle index is 0 + 3 + 1 = 4, id 5. Java's remainder keeps
                    // negative steps working: 3 to 1 gives cols -2, middle index 1, id 2.
                    if (rows % 2 == 0 && cols % 2 == 0) {
                        int middle = last + (rows / 2) * COUNT + cols / 2;
                        if (!choose.contains(middle + 1)) {
                            // The skipped point is added before the target, so the order and the
                            // listener calls follow the line.
                            select(middle + 1);
                        }
                    }
                }
                select(i + 1);
                // At most one point is taken per touch event.
                return;
            }
        }
    }

    private void select(int id) {
        choose.add(id);
        if (mOnGestureLockViewListener != null) {
            mOnGestureLockViewListener.onBlockSelected(id);
        }
    }

    private void finish() {
        // A touch that took no point reports nothing.
        if (choose.isEmpty()) {
            return;
        }
        String pattern = getPattern();
        if (isCheck) {
            boolean matched = pattern.equals(answer);
            error = !matched;
            if (matched) {
                tryTimes = 0;
            } else {
                // E.g. the fifth wrong pattern in a row calls onGestureEvent(false) and then
                // onUnmatchedExceedBoundary.
                tryTimes++;
            }
            // tryTimes still counts when no listener is set.
            if (mOnGestureLockViewListener != null) {
                mOnGestureLockViewListener.onGestureEvent(matched);
                if (!matched && tryTimes >= MAX_TRY_TIMES) {
                    mOnGestureLockViewListener.onUnmatchedExceedBoundary();
                }
            }
        } else if (choose.size() < MIN_ANSWER) {
            // E.g. "123" has three points, fewer than 4, so it is drawn in the error state and
            // onAnswerToshow is called; the pattern itself is not passed on.
            error = true;
            if (mGestureSetLockListener != null) {
                mGestureSetLockListener.onAnswerToshow();
            }
        } else {
            error = false;
            if (mGestureSetLockListener != null) {
                mGestureSetLockListener.onSetGestureSuccess(pattern);
            }
        }
    }

    private String getPattern() {
        StringBuilder sb = new StringBuilder();
        for (int id : choose) {
            // Ids are single digits, so each string maps back to one sequence.
            sb.append(id);
        }
        return sb.toString();
    }

    /**
     * Clears the drawn pattern and tells the OnResetListener.
     */
    public void reset() {
        choose.clear();
        error = false;
        invalidate();
        if (mOnResetListener != null) {
            mOnResetListener.reset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Taken points and all links share one colour, so a wrong pattern is drawn wholly in the
        // error colour.
        int active = error ? COLOR_ERROR : COLOR_SELECTED;
        // Strokes scale with the radius: thin rings and thicker links.
        paint.setStrokeWidth(radius / 8);
        for (int i = 0; i < COUNT * COUNT; i++) {
            boolean chosen = choose.contains(i + 1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(chosen ? active : COLOR_NORMAL);
            canvas.drawCircle(centerX[i], centerY[i], radius, paint);
            paint.setStyle(Paint.Style.FILL);
            // Each point is an outline ring plus a filled dot a third of its radius.
            canvas.drawCircle(centerX[i], centerY[i], radius / 3, paint);
        }
        paint.setColor(active);
        paint.setStrokeWidth(radius / 5);
        // One segment per consecutive pair in choose, including middle points added by pick.
        for (int i = 1; i < choose.size(); i++) {
            int a = choose.get(i - 1) - 1;
            int b = choose.get(i) - 1;
            canvas.drawLine(centerX[a], centerY[a], centerX[b], centerY[b], paint);
        }
        if (touching && !choose.isEmpty()) {
            int last = choose.get(choose.size() - 1) - 1;
            canvas.drawLine(centerX[last], centerY[last], fingerX, fingerY, paint);
        }
    }

    public void setAnswer(String answer) {
        this.answer = answer;
        // A new answer starts a fresh count of wrong tries.
        tryTimes = 0;
    }

    /**
     * true: compare patterns with the answer; false: take the next pattern as a new answer.
     */
    public void setIsCheck(boolean isCheck) {
        // Does not reset tryTimes or the pattern on screen.
        this.isCheck = isCheck;
    }

    public int getMIN_ANSWER() {
        return MIN_ANSWER;
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        mOnGestureLockViewListener = listener;
    }

    public void setmGestureSetLockListener(OnGestureSetLockListener listener) {
        mGestureSetLockListener = listener;
    }

    public void setOnResetListener(OnResetListener listener) {
        mOnResetListener = listener;
    }

    public interface OnGestureLockViewListener {
        /** A point was added to the pattern; ids are 1 to 9. */
        void onBlockSelected(int cId);

        /** Check mode: whether the finished pattern equals the answer. */
        void onGestureEvent(boolean matched);

        /** Check mode: too many wrong patterns in a row. */
        void onUnmatchedExceedBoundary();
    }

    public interface OnGestureSetLockListener {
        /** Set mode: a pattern long enough to become the answer. */
        void onSetGestureSuccess(String result);

        /** Set mode: the pattern has fewer than getMIN_ANSWER() points. */
        void onAnswerToshow();
    }

    public interface OnResetListener {
        void reset();
    }
}
