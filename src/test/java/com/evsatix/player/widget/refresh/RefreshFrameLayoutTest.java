/*
 * Drives pull-to-refresh on a RefreshFrameLayout with a 100 px header in a 480 x 800 frame,
 * counting onRefreshBegin calls. pull sends a full drag and then lets a second of main-looper time
 * run, so the layout's delayed work finishes before the counts are read. A refresh starts only
 * when a pull passes the threshold. While one is running a new pull starts nothing, and
 * refreshComplete lets the next pull refresh again.
 */
package com.evsatix.player.widget.refresh;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshFrameLayoutTest {

    private RefreshFrameLayout layout;
    /**
     * Counts onRefreshBegin calls; each test gets a new instance, so it starts at 0.
     */
    private int refreshes;

    @Before
    public void setUp() {
        layout = new RefreshFrameLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(RuntimeEnvironment.getApplication()),
                new RefreshFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View header = new View(RuntimeEnvironment.getApplication());
        header.setLayoutParams(new RefreshFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        layout.setHeaderView(header);
        layout.setResistance(1f);
        layout.setLoadingMinTime(0);
        layout.setPtrHandler(new RefreshRecyclerHandler() {
            @Override
            public void onRefreshBegin(RefreshFrameLayout frame) {
                refreshes++;
            }
        });
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
    }

    private void pull(int distance) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The finger moves 50 px past the down point before the measured drag, so the total drag
        // is 50 + distance.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 150, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 150 + distance, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 150 + distance, 0));
        // Advances the main looper clock by one second, so delayed and posted work in the layout
        // runs before anything is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pullPastThresholdRefreshesAndCompleteLetsItRefreshAgain() {
        pull(300);
        assertEquals(1, refreshes);

        pull(300);
        // The first refresh was never completed, so a second pull past the threshold must not
        // start another.
        assertEquals("no second refresh while one runs", 1, refreshes);

        layout.refreshComplete();
        // Idling after refreshComplete gives the layout time to settle before the next pull.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(300);
        assertEquals(2, refreshes);
    }

    @Test
    public void pullBelowThresholdDoesNotRefresh() {
        // the threshold is 1.2 x the 100 px header
        pull(60);
        assertEquals(0, refreshes);
    }
}
