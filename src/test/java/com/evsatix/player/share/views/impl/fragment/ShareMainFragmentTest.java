package com.evsatix.player.share.views.impl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evsatix.fileshare.protocol.model.SendTaskModel;
import com.evsatix.fileshare.transfer.SenderCallbackHub;
import com.evsatix.player.MainActivity;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.share.views.impl.activity.ReceivedAppsActivity;
import com.evsatix.player.share.views.impl.activity.ReceivedImagesActivity;
import com.evsatix.player.share.views.impl.activity.ReceivedMusicsActivity;
import com.evsatix.player.share.views.impl.activity.ReceivedVideosActivity;
import com.evsatix.player.share.views.impl.activity.ShareHelpActivity;
import com.evsatix.player.share.views.impl.activity.ShareHistoryActivity;
import com.evsatix.player.share.views.impl.activity.ShareNoLinkActivity;
import com.evsatix.player.share.views.impl.activity.ShareReceivedActivityNew;
import com.evsatix.player.share.views.impl.activity.ShareSendActivityNew;
import com.evsatix.player.widget.MainEnteranceView;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way into the share jobs: the floating entry on the main screen, and the share home page the
 * share screens return to (MainActivity with the switch extras), with its buttons.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareMainFragmentTest {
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
    public void theEntryOpensTheShareChooserAndTheHomePageOpensEveryShareJob() {
        MainActivity activity = openSharePage();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof ShareMainFragment);

        // with no link either way, the entry's transfer button opens the send/receive chooser
        entrance((ViewGroup) activity.findViewById(R.id.fl_content)).findViewById(R.id.enterance_face_fl).performClick();
        assertEquals(ShareNoLinkActivity.class.getName(), next(activity).getComponent().getClassName());

        int[] buttons = {R.id.tv_send, R.id.tv_received, R.id.history_tv, R.id.help_tv,
                R.id.receive_video, R.id.receive_image, R.id.receive_musc, R.id.receive_doc};
        Class<?>[] opened = {ShareSendActivityNew.class, ShareReceivedActivityNew.class, ShareHistoryActivity.class,
                ShareHelpActivity.class, ReceivedVideosActivity.class, ReceivedImagesActivity.class,
                ReceivedMusicsActivity.class, ReceivedAppsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(opened[i].getName(), next(activity).getComponent().getClassName());
        }
    }

    @Test
    public void toldItIsVisibleBeforeItHasAViewThePageDoesNotThrow() {
        // a pager (or switchFragment) gives the hint before the page's view is created
        ShareMainFragment page = ShareMainFragment.newInstance();
        page.setUserVisibleHint(true);
        assertNull(page.getView());
    }

    @Test
    public void aRemovedPageNoLongerShowsTheTransferSpeed() {
        MainActivity activity = openSharePage();
        ShareMainFragment page = (ShareMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        View speed = page.getView().findViewById(R.id.ll_share_speed);
        assertEquals(View.GONE, speed.getVisibility());

        // removing the page destroys its view; the sender's progress then reaches the transfer monitor
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        SenderCallbackHub.getInstance().fire(new SendTaskModel("phone-2:md5", "phone-2", "md5", "/sdcard/clip.mp4",
                "clip.mp4", 2, 1000), SenderCallbackHub.Event.PROGRESS, 1000, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, speed.getVisibility());
    }

    /**
     * The main screen as the share screens come back to it, showing the share home page.
     */
    private static MainActivity openSharePage() {
        Intent back = new Intent().putExtra(MainActivity.EXTRA_SWITCH_FRAGMENT, true)
                .putExtra(MainActivity.EXTRA_SWITCH_FRAGMENT_INDEX, 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MainEnteranceView entrance(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof MainEnteranceView) {
                return (MainEnteranceView) child;
            }
        }
        throw new AssertionError("no MainEnteranceView in the content");
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
