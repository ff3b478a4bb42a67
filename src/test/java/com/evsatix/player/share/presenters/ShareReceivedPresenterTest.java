/*
 * Checks that ShareReceivedPresenter opens the wait screen when a sender links, and closes the
 * share screens when that sender is reported lost. It also checks that a detached presenter no
 * longer reaches the screen. Loss events go through the shared NeighborManager and are delivered
 * once the main looper is idled.
 */
package com.evsatix.player.share.presenters;

import android.app.Application;
import android.os.Looper;

import com.evsatix.fileshare.manager.NeighborManager;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.player.share.models.impl.ShareReceivedModel;
import com.evsatix.player.share.views.ShareView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Receive screen: a sender that linked to this device opens the wait screen, and the sender
 * leaving closes the share screens, for as long as the screen is attached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareReceivedPresenterTest {

    @Test
    public void linkedSenderOpensTheWaitScreenAndItsLeavingClosesTheScreens() {
        ReceiveScreen view = new ReceiveScreen();
        ShareReceivedPresenter presenter = new ShareReceivedPresenter(new ShareReceivedModel());
        presenter.attachView(view);
        // Uses a loopback address; the other constructor values only need to identify the same
        // neighbor in both loss reports below.
        Neighbor sender = new Neighbor("sender-pid", "127.0.0.1", "sender", 1, "ZED_SHARE_sender_1_7");

        // What HotspotManager tells its listeners once the engine accepted the create-link request.
        presenter.onNeighborAdded(sender);
        // The loss is reported through the shared NeighborManager, not through the presenter, so
        // this also checks that the presenter is listening there.
        NeighborManager.getInstance().onNeighborLost(sender);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("navigateToWaitReceive", "onShareFinished"), view.calls);

        // After detaching, a second loss of the same sender must add nothing, so the count stays
        // at the two earlier calls.
        presenter.detachView();
        NeighborManager.getInstance().onNeighborLost(sender);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, view.calls.size());
    }

    private static class ReceiveScreen extends RecordingView implements ShareView2 {
        @Override
        public void navigateToWaitReceive() {
            calls.add("navigateToWaitReceive");
        }

        @Override
        public void onShareFinished() {
            calls.add("onShareFinished");
        }

        @Override
        public void onRefresh() {
            calls.add("onRefresh");
        }
    }
}
