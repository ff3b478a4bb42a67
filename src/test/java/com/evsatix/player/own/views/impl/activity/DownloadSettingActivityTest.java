/*
 * Robolectric tests for DownloadSettingActivity. The first test reads the default state of the
 * switches and the battery threshold, changes them, and checks the values written to the "config"
 * prefs and the views that depend on them. The second test queues four held downloads under the
 * default limit of three, so the fourth is not in the engine. It raises the limit with the +
 * button, which must be applied by the time the activity pauses. It then opens the picker for the
 * number of downloads, takes its last option and feeds the result back to the settings screen.
 */
package com.evsatix.player.own.views.impl.activity;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evsatix.downloader.core.DownloadEngine;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.own.FileServer;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import zed.accountlib.com.LocalServer;

import static com.evsatix.player.own.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Download settings: the switches and the battery threshold are stored in the "config" prefs;
 * the number of concurrent downloads, set with +/- or picked in its dialog, reaches the engine.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadSettingActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void switchesAndThresholdAreStored() {
        DownloadSettingActivity activity = Robolectric.buildActivity(DownloadSettingActivity.class).setup().get();
        CompoundButton wifiOnly = activity.findViewById(R.id.sb_wifi_download);
        CompoundButton lowPower = activity.findViewById(R.id.sb_power_setting);
        CompoundButton charging = activity.findViewById(R.id.sb_charging);
        // Defaults with empty prefs: Wi-Fi only on, low-power stop off, threshold details hidden,
        // threshold 20%.
        assertTrue(wifiOnly.isChecked());
        assertFalse(lowPower.isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_power_detail).getVisibility());
        assertEquals("20%", ((TextView) activity.findViewById(R.id.power_warn_tv)).getText().toString());

        wifiOnly.performClick();
        // Turning on the low-power stop shows the threshold details and, as checked below, also
        // turns on continue-while-charging.
        lowPower.performClick();
        SeekBar threshold = activity.findViewById(R.id.power_warn_csb);
        // The stored threshold is one more than the bar's progress, so 29 becomes 30 and is shown
        // as "30%".
        threshold.setProgress(29);
        // setProgress does not call onStopTrackingTouch, and the value is saved only when tracking
        // stops, so the test calls the listener itself.
        shadowOf(threshold).getOnSeekBarChangeListener().onStopTrackingTouch(threshold);

        assertFalse(PrefsUtils.getBoolean(app, "config", "only_download_by_wifi", true));
        assertTrue(PrefsUtils.getBoolean(app, "config", "stop_download_from_low_power_", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_power_detail).getVisibility());
        assertTrue(charging.isChecked());
        assertTrue(PrefsUtils.getBoolean(app, "config", "continue_download_by_char", false));
        assertEquals(30, PrefsUtils.getInt(app, "config", "stop_num_char_download_", 20));
        assertEquals("30%", ((TextView) activity.findViewById(R.id.power_warn_tv)).getText().toString());
    }

    @Test
    public void concurrentDownloadsReachTheEngine() throws Exception {
        // The queued downloads need a save folder, and the temporary one is discarded after the
        // test.
        PrefsUtils.putString(app, "config", "save_default_path_", folder.getRoot().getPath());
        FileServer files = new FileServer();
        try {
            // Held downloads stay running, so three of them fill the default limit and the fourth
            // waits outside the engine.
            files.held = true;
            for (int i = 1; i <= 4; i++) {
                files.queue("/v" + i + ".mp4", "v" + i);
            }
            // v4 is the fourth task and has no download info yet, because only three can run at
            // once.
            assertNull(DownloadEngine.getInstance().getDownloadInfo(DownloadUtils.getTask("v4").getId()));

            ActivityController<DownloadSettingActivity> controller = Robolectric.buildActivity(DownloadSettingActivity.class).setup();
            DownloadSettingActivity activity = controller.get();
            TextView count = activity.findViewById(R.id.tv_tasks_num);
            // The default limit of 3 is shown before any change.
            assertEquals("3", count.getText().toString());
            activity.findViewById(R.id.tv_tasks_add).performClick();
            // The new limit is checked after the pause, so it must be stored and the waiting task
            // started no later than onPause.
            controller.pause();
            assertEquals(4, PrefsUtils.getInt(app, "config", "candownload_core_num", 3));
            assertNotNull(DownloadEngine.getInstance().getDownloadInfo(DownloadUtils.getTask("v4").getId()));
            // Resumed so the activity can start the picker and receive its result as a running
            // screen.
            controller.resume();

            count.performClick();
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(DownloadSettingCoreNumActivity.class.getName(), next.intent.getComponent().getClassName());
            DownloadSettingCoreNumActivity picker = Robolectric.buildActivity(DownloadSettingCoreNumActivity.class, next.intent).setup().get();
            idle();
            ViewGroup options = picker.findViewById(R.id.ll_content);
            assertEquals(9, options.getChildCount());
            // Tapping the last of the nine options sets the result that leads to a limit of 5.
            options.getChildAt(8).performClick();
            assertEquals(DownloadSettingCoreNumActivity.RESULT_CODE, shadowOf(picker).getResultCode());
            assertTrue(picker.isFinishing());
            // The picker's result is handed to the settings screen by hand, since Robolectric does
            // not deliver it between the two built activities.
            shadowOf(activity).receiveResult(next.intent, shadowOf(picker).getResultCode(), null);

            assertEquals("5", count.getText().toString());
            assertEquals(5, PrefsUtils.getInt(app, "config", "candownload_core_num", 3));
        } finally {
            // Stops FileServer even when an assertion fails, so held transfers do not carry into
            // later tests.
            files.stop();
        }
    }
}
