package com.evsatix.task;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskManagerTest {

    @Test
    public void resultReachesMainThreadButNotForCancelledTag() throws Exception {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        final AtomicBoolean cancelledDelivered = new AtomicBoolean();
        final AtomicReference<Object> result = new AtomicReference<>();
        final AtomicReference<Thread> resultThread = new AtomicReference<>();
        ShadowPausedLooper mainLooper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());

        TaskManager.getInstance().execute(new TaskCallback("ScreenA") {
            @Override
            public Object doInBackground(Object... params) {
                started.countDown();
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
                return "a";
            }

            @Override
            public void onPostExecute(boolean success, Object value) {
                cancelledDelivered.set(true);
            }
        });
        // cancelled while it runs: its result is still posted, and must not be delivered
        assertTrue(started.await(5, TimeUnit.SECONDS));
        TaskManager.getInstance().cancel("ScreenA");
        release.countDown();
        mainLooper.poll(5000);
        mainLooper.idle();
        assertFalse(cancelledDelivered.get());

        TaskManager.getInstance().execute(new TaskCallback("ScreenB") {
            @Override
            public Object doInBackground(Object... params) {
                return params[0] + "!";
            }

            @Override
            public void onPostExecute(boolean success, Object value) {
                result.set(value);
                resultThread.set(Thread.currentThread());
            }
        }, "b");
        for (int i = 0; i < 10 && result.get() == null; i++) {
            mainLooper.poll(5000);
            mainLooper.idle();
        }

        assertEquals("b!", result.get());
        assertSame(Looper.getMainLooper().getThread(), resultThread.get());
        assertFalse(cancelledDelivered.get());
    }
}
