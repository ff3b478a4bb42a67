package com.evsatix.task;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch cancelledFinished = new CountDownLatch(1);
        final AtomicBoolean cancelledDelivered = new AtomicBoolean();
        final AtomicReference<Object> result = new AtomicReference<>();
        final AtomicReference<Thread> resultThread = new AtomicReference<>();

        TaskManager.getInstance().execute(new TaskCallback("ScreenA") {
            @Override
            public Object doInBackground(Object... params) {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                cancelledFinished.countDown();
                return "a";
            }

            @Override
            public void onPostExecute(boolean success, Object value) {
                cancelledDelivered.set(true);
            }
        });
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

        TaskManager.getInstance().cancel("ScreenA");
        release.countDown();
        assertTrue(cancelledFinished.await(5, TimeUnit.SECONDS));
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("b!", result.get());
        assertSame(Looper.getMainLooper().getThread(), resultThread.get());
        assertFalse(cancelledDelivered.get());
    }
}
