/*
 * Drives a GestureLockViewGroup laid out at 300 x 300 with synthetic touches and records every
 * listener callback, in order, in one list. In check mode a drawn pattern is compared with the
 * answer. In set mode a pattern under the minimum length is rejected, and a point that the line
 * jumps over is taken into the pattern.
 */
package com.evsatix.player.widget.gestureview;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureLockViewGroupTest {

    private GestureLockViewGroup view;
    /**
     * All three listeners append here, so the string shows the order of callbacks across all of
     * them.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        view = new GestureLockViewGroup(RuntimeEnvironment.getApplication());
        // 300 x 300: point n (1..9) sits at the centre of cell ((n-1) % 3, (n-1) / 3), 100 px each.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Laying the view out places its points where draw's coordinates land.
        view.layout(0, 0, 300, 300);
        view.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int cId) {
            }

            @Override
            public void onGestureEvent(boolean matched) {
                events.add("matched=" + matched);
            }

            @Override
            public void onUnmatchedExceedBoundary() {
                events.add("exceeded");
            }
        });
        view.setmGestureSetLockListener(new GestureLockViewGroup.OnGestureSetLockListener() {
            @Override
            public void onSetGestureSuccess(String result) {
                events.add("set=" + result);
            }

            @Override
            public void onAnswerToshow() {
                events.add("tooShort");
            }
        });
        view.setOnResetListener(new GestureLockViewGroup.OnResetListener() {
            @Override
            public void reset() {
                events.add("reset");
            }
        });
    }

    private void draw(int... points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Point 6: column (5 % 3) = 2 gives x = 250, and row 5 / 3 = 1 gives y = 150.
            float x = 50 + 100 * ((points[i] - 1) % 3);
            float y = 50 + 100 * ((points[i] - 1) / 3);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == points.length - 1) {
                // ACTION_UP is sent 1 ms after the last point, at the same spot, which ends the
                // gesture.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void checkModeComparesThePatternWithTheAnswer() {
        view.setAnswer("1235");
        // Check mode; the answer's sequence 1-2-3-5 is drawn first and matches.
        view.setIsCheck(true);
        draw(1, 2, 3, 5);
        // Differs from the answer only in its last point, 6 instead of 5.
        draw(1, 2, 3, 6);
        // The second touch first clears the pattern left on screen.
        assertEquals("[matched=true, reset, matched=false]", events.toString());
    }

    @Test
    public void setModeRejectsShortPatternsAndTakesOverJumpedPoints() {
        view.setIsCheck(false);
        // Three points are one short of the minimum of 4 asserted below, so onAnswerToshow fires.
        draw(1, 2, 3);
        // 1 straight to 3 passes over 2, which is taken too.
        draw(1, 3, 6, 9);
        // The set result 12369 has five points: the four drawn and 2, which lies between 1 and 3.
        assertEquals("[tooShort, reset, set=12369]", events.toString());
        assertEquals(4, view.getMIN_ANSWER());
    }
}
