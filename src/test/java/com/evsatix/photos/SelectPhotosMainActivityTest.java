package com.evsatix.photos;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evsatix.photos.loader.AlbumLoaderTest;
import com.evsatix.player.PlayerApplicationTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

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
        server = PlayerApplicationTest.startServer();
        Robolectric.setupContentProvider(AlbumLoaderTest.FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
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
                    grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                    grid.layout(0, 0, 480, 4000);
                    ticks.clear();
                    collect(grid, ticks);
                }
                return ticks.size() == 3;
            }
        });
        return ticks;
    }

    private static void collect(View view, List<View> ticks) {
        if (view.getId() == R.id.ck_select) {
            ticks.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), ticks);
            }
        }
    }

    /**
     * The grid's take-picture tile, the cell holding its caption.
     */
    private static View takePictureTile(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString()
                .equals(view.getContext().getString(R.string.photos_take_picture))) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View tile = takePictureTile(((ViewGroup) view).getChildAt(i));
                if (tile != null) {
                    return tile;
                }
            }
        }
        return null;
    }

    @Test
    public void tickedPhotosComeBackToTheCaller() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPhotosMainActivity.class)
                .putExtra(SelectPhotosMainActivity.EXTRA_MAX_NUM, 2);
        SelectPhotosMainActivity activity = Robolectric.buildActivity(SelectPhotosMainActivity.class, intent)
                .setup().get();
        List<View> ticks = ticks(activity);

        for (View tick : ticks) {
            tick.performClick();
        }
        activity.findViewById(R.id.tv_ok).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(SelectPhotosMainActivity.REQUEST_CODE_SELECT, shadowOf(activity).getResultCode());
        // Two of the three, the third tick being over the limit of 2.
        List<String> images = shadowOf(activity).getResultIntent()
                .getStringArrayListExtra(SelectPhotosMainActivity.EXTRA_IMAGES);
        assertEquals(2, new HashSet<>(images).size());
        assertTrue(images.toString(), Arrays.asList("/sdcard/DCIM/Camera/c2.jpg",
                "/sdcard/Pictures/Screenshots/s1.png", "/sdcard/DCIM/Camera/c1.jpg").containsAll(images));
    }

    @Test
    public void photoScreenShowsEveryImage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(3, ticks(activity).size());
    }

    @Test
    public void recreatedPickerKeepsTheCallersLimit() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPhotosMainActivity.class)
                .putExtra(SelectPhotosMainActivity.EXTRA_MAX_NUM, 5);
        ActivityController<SelectPhotosMainActivity> picker = Robolectric.buildActivity(SelectPhotosMainActivity.class, intent)
                .setup();
        ticks(picker.get());

        // Turning the device rebuilds the picker; all three photos are still within its limit of 5.
        picker.recreate();
        for (View tick : ticks(picker.get())) {
            tick.performClick();
        }

        assertEquals("预览(3/5)", ((TextView) picker.get().findViewById(R.id.tv_iamge_fetch)).getText().toString());
    }

    @Test
    public void cameraResultReachingTheRebuiltPickerBeforeItsAlbumsIsHandled() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPhotosMainActivity.class);
        ActivityController<SelectPhotosMainActivity> picker = Robolectric.buildActivity(SelectPhotosMainActivity.class, intent)
                .setup();
        ticks(picker.get());
        shadowOf(picker.get().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        takePictureTile(picker.get().findViewById(R.id.photo_gridview)).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(picker.get()).getNextStartedActivityForResult();

        // The system reclaims the picker while the camera app is in front.
        Bundle saved = new Bundle();
        picker.pause().stop().saveInstanceState(saved).destroy();

        // Coming back, the rebuilt picker gets the result before it resumes, so before its albums load.
        ActivityController<SelectPhotosMainActivity> rebuilt = Robolectric.buildActivity(SelectPhotosMainActivity.class, intent)
                .create(saved).start().restoreInstanceState(saved).postCreate(saved);
        shadowOf(rebuilt.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        rebuilt.resume().visible();

        assertEquals(3, ticks(rebuilt.get()).size());
    }
}
