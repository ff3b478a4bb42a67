/*
 * Drives the splash screen through the type and link extras of its start intent. A tap on the
 * background image should send a type 2 link to video details and a type 1 link to a web screen.
 * With no tap, the countdown should open the main activity. The main looper is moved forward with
 * idleFor, so the countdown's delayed work runs without real waiting.
 */
package com.evsatix.player.player.views.impl.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.evsatix.player.MainActivity;
import com.evsatix.player.PlayerApplicationTest;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.TimeUnit;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash screen: a tap opens its link by type, else the countdown ends in the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashScreenActivityTest {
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
     * Runs the screen through setup(), so onCreate to onResume have finished before any view is
     * touched. The link may be null, as the last case uses.
     */
    private static SplashScreenActivity start(int type, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("link", link);
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    @Test
    public void tapOpensTheLinkOfItsTypeAndTheCountdownEndsInTheMainScreen() {
        // Type 2 with link v7 is the video case, and the link arrives in details as the fileId
        // extra.
        SplashScreenActivity video = start(2, "v7");
        // with no stored splash image the layout's placeholder shows
        assertNotNull(((ImageView) video.findViewById(R.id.bg_iv)).getDrawable());
        video.findViewById(R.id.bg_iv).performClick();
        Intent details = shadowOf(video).getNextStartedActivity();
        assertEquals(HotVideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("v7", details.getStringExtra("fileId"));
        // One tap both starts the details screen and finishes the splash.
        assertTrue(video.isFinishing());
        // Four seconds of looper time pass and nothing more starts: once tapped and finished, the
        // splash must not also open the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertNull(shadowOf(video).getNextStartedActivity());

        // Type 1 is the web case, and the link is passed on unchanged as the "path" extra.
        SplashScreenActivity page = start(1, "http://127.0.0.1/event");
        page.findViewById(R.id.bg_iv).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals("http://127.0.0.1/event", web.getStringExtra("path"));

        // Type 1 with a null link and no tap: after four seconds of looper time, the countdown has
        // opened MainActivity and the splash is finishing.
        SplashScreenActivity idle = start(1, null);
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        Intent main = shadowOf(idle).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(idle.isFinishing());
    }
}
