/*
 * Tests two on/off settings screens with one helper. Each screen is opened, its switch turned off,
 * and the stored preference checked. The screen is then opened again to see that it reads the
 * stored value back.
 */
package com.evsatix.player.own.views.impl.activity;

import android.app.Activity;
import android.widget.CompoundButton;

import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.utils.PrefsUtils;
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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The transfer-notification and transfer switches: on by default, turned off they are stored and
 * the screen shows them off when opened again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SwitchSettingActivitiesTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The preference is read with a default of true, so only a stored false passes. The second
     * activity is built fresh, so the switch's off state can only come from the preference.
     */
    private static void turnOffAndReopen(Class<? extends Activity> screen, int switchId, String key) {
        CompoundButton button = Robolectric.buildActivity(screen).setup().get().findViewById(switchId);
        assertTrue(button.isChecked());
        button.performClick();
        assertFalse(PrefsUtils.getBoolean(RuntimeEnvironment.getApplication(), "config", key, true));

        button = Robolectric.buildActivity(screen).setup().get().findViewById(switchId);
        assertFalse(button.isChecked());
    }

    @Test
    public void notificationSwitchIsStored() {
        // The notification switch is stored under notifi_close.
        turnOffAndReopen(NotifiSettingActivity.class, R.id.sb_noti_setting, "notifi_close");
    }

    @Test
    public void transferSwitchIsStored() {
        // The transfer switch is stored under transfer_close_net.
        turnOffAndReopen(TransferSettingActivity.class, R.id.sb_transfer_setting, "transfer_close_net");
    }
}
