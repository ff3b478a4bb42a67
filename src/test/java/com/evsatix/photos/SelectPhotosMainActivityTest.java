/*
 * Robolectric tests of the photo picker and the plain photo screen, both reading images from
 * FakeMediaProvider registered under the MediaStore authority. Each test starts a LocalServer
 * through PlayerApplicationTest.startServer before any activity, so the lazily created application
 * gets its base URLs pointed there, and stops it afterwards. The ticks helper lays the grid out at
 * a fixed size, walks its view tree with collect to gather every ck_select view, and waits until
 * exactly three exist. The picker test then clicks them all, presses OK and reads the result
 * intent.
 */
package com.evsatix.photos;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evsatix.photos.loader.AlbumLoaderTest;
import com.evsatix.player.PlayerApplicationTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo picker lists the device's images under a take-picture tile and hands the ticked ones
 * back; the plain photo screen shows the same grid.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SelectPhotosMainActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // This must run before the activity is built, because startServer rewrites the
        // ApiConstants base URLs that the application reads when it is first created.
        server = PlayerApplicationTest.startServer();
        // Registers the provider so the app's MediaStore image queries return its three rows: c2,
        // s1 and c1.
        Robolectric.setupContentProvider(AlbumLoaderTest.FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        // Each test starts a fresh server in setUp, so each one is stopped here.
        server.stop();
    }

    /**
     * The grid's tick boxes once the albums have loaded, in grid order.
     */
    private static List<View> ticks(final Activity activity) throws Exception {
        final ListView grid = (ListView) activity.findViewById(R.id.photo_gridview);
        final List<View> ticks = new ArrayList<>();
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (grid.getAdapter() != null) {
                    // Measuring and laying out at 480 by 4000 pixels on every poll gives the list
                    // room for a child view per row, since a ListView only creates views for the
                    // rows that fit in its height.
                    grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                    grid.layout(0, 0, 480, 4000);
                    // Cleared first because each poll walks the whole tree again; without it a
                    // second poll would count the same boxes twice.
                    ticks.clear();
                    collect(grid, ticks);
                }
                // Done once there is one box for each of the three images the provider returns.
                return ticks.size() == 3;
            }
        });
        return ticks;
    }

    private static void collect(View view, List<View> ticks) {
        // Stops at a tick box without descending into it, and searches any other container
        // depth-first, so the list keeps the grid's child order.
        if (view.getId() == R.id.ck_select) {
            ticks.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), ticks);
            }
        }
    }

    @Test
    public void tickedPhotosComeBackToTheCaller() throws Exception {
        // An EXTRA_MAX_NUM of 2 caps how many images the caller may get back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPhotosMainActivity.class)
                .putExtra(SelectPhotosMainActivity.EXTRA_MAX_NUM, 2);
        SelectPhotosMainActivity activity = Robolectric.buildActivity(SelectPhotosMainActivity.class, intent)
                .setup().get();
        List<View> ticks = ticks(activity);

        for (View tick : ticks) {
            // Every box is clicked, which is one more than EXTRA_MAX_NUM allows.
            tick.performClick();
        }
        // tv_ok ends the picker; the assertions below read the result that it set.
        activity.findViewById(R.id.tv_ok).performClick();

        assertTrue(activity.isFinishing());
        // The picker reports REQUEST_CODE_SELECT as its result code.
        assertEquals(SelectPhotosMainActivity.REQUEST_CODE_SELECT, shadowOf(activity).getResultCode());
        // Two of the three, the third tick being over the limit of 2.
        List<String> images = shadowOf(activity).getResultIntent()
                .getStringArrayListExtra(SelectPhotosMainActivity.EXTRA_IMAGES);
        // A set of size 2 rules out the same path being returned twice.
        assertEquals(2, new HashSet<>(images).size());
        // The test does not fix which two come back, only that each is one of the provider's
        // paths.
        assertTrue(images.toString(), Arrays.asList("/sdcard/DCIM/Camera/c2.jpg",
                "/sdcard/Pictures/Screenshots/s1.png", "/sdcard/DCIM/Camera/c1.jpg").containsAll(images));
    }

    @Test
    public void photoScreenShowsEveryImage() throws Exception {
        // With no extras, the plain screen is expected to show one tick box per image, just like
        // the picker.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(3, ticks(activity).size());
    }
}
