/*
 * Checks the permission settings screen with Robolectric. The test grants only CAMERA and sets the
 * camera first-ask flag, then builds the activity. It reads which granted and not-granted frames
 * are visible, clicks rows, and inspects the intent the shadow recorded. A local server is started
 * before each test and stopped after it.
 */
package com.evsatix.player.player.views.impl.activity;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The permission settings: each row shows whether its permission is granted, and a row without it
 * opens the system settings.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PremissionSettingActivityTest {
    /**
     * A fresh server is made for each test and stopped in tearDown, so no answers or logged
     * requests carry over.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rowsShowTheGrantsAndMissingOnesOpenTheSettings() {
        // Only CAMERA is granted on the shadow application, so camera is the granted row and write
        // storage stays ungranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Set before the activity is built, because setup() runs the whole start-up before the
        // first assertion.
        PermissionConfig.setFirstCameraPermission(true);
        PremissionSettingActivity activity = Robolectric.buildActivity(PremissionSettingActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_camera).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_camera_open).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_write_open).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_write_togo).getVisibility());
        // The location row is expected hidden in this setup.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_location).getVisibility());

        activity.findViewById(R.id.fl_camera).performClick();
        // A granted row starts nothing, so getNextStartedActivity returns null because no intent
        // was recorded.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.fl_write).performClick();
        // The ungranted row records an app-details settings intent whose data URI is "package:"
        // followed by this package name.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + activity.getPackageName(), details.getData().toString());
        // The click also sets the first-write-SD flag, so it reads true afterwards.
        assertTrue(PermissionConfig.getFirstWriteSdPermission());

        // The return icon finishes the screen instead of opening another.
        activity.findViewById(R.id.iv_return).performClick();
        assertTrue(activity.isFinishing());
    }
}
