/*
 * Opens the help screen on its own and checks that exactly one text view under the content root
 * shows the help string. setUp starts the local server, and tearDown closes the screen through
 * SharePhones before stopping the server.
 */
package com.evsatix.player.share.views.impl.activity;

import android.view.View;

import com.evsatix.player.PlayerApplicationTest;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;

/**
 * The share help page (from the share home page) shows how sharing works.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareHelpActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        SharePhones.closeAll();
        server.stop();
    }

    @Test
    public void theHelpTextShows() {
        ShareHelpActivity activity = SharePhones.open(ShareHelpActivity.class);
        View root = activity.findViewById(android.R.id.content);
        // count matches whole texts exactly, so a second copy of the text, or a view showing it
        // with anything added, fails.
        assertEquals(1, SharePhones.count(root, activity.getString(R.string.share_help_text)));
    }
}
