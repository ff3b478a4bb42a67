/*
 * Drives SendFilePresenter2 with receiver replies built through the real protocol encoder and
 * decoder, then fed into the shared ShareSenderManager. The presenter registers for replies in
 * sendFiles, even with nothing picked and no receiver linked. The test then checks what the screen
 * is told after each reply. tearDown unregisters the presenter so a shared manager does not carry
 * it into later tests.
 */
package com.evsatix.player.share.presenters;

import android.app.Application;
import android.os.Looper;

import com.evsatix.fileshare.protocol.v2.Header;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;
import com.evsatix.fileshare.protocol.v2.ProtocolEncoder;
import com.evsatix.fileshare.protocol.v2.encode.AckCSendSumFileReqEncode;
import com.evsatix.fileshare.protocol.v2.encode.SendMessage;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.player.bean.IShareFile;
import com.evsatix.player.share.models.impl.SendFileModelProvider;
import com.evsatix.player.share.views.SendFileView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The send screens' answer to an offer: the receiver's reply to "N files (size)" reaches the
 * picking screen through the sender's link (ShareSenderManager).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendFilePresenter2Test {
    /**
     * The screen outlives setUp, so each test reads every call the presenter made to it.
     */
    private final SendView view = new SendView();
    private SendFilePresenter2 presenter;

    @Before
    public void setUp() {
        FileShareContext.setContext(RuntimeEnvironment.getApplication());
        presenter = new SendFilePresenter2(new SendFileModelProvider());
        presenter.attachView(view);
        // No receiver is linked, so no offer goes out; the presenter still waits for the answer.
        presenter.sendFiles(new ArrayList<IShareFile>());
    }

    @After
    public void tearDown() {
        // ShareSenderManager is a shared instance, so a presenter left registered would keep
        // receiving messages meant for later tests.
        ShareSenderManager.getInstance().removeCallback(presenter);
    }

    @Test
    public void acceptedOfferClearsThePicksAndOpensTheWaitScreenRefusedOneOnlyTells() {
        ShareSenderManager.getInstance().onSessionMessage(answer(true));
        // Replies reach the screen by way of the main looper, so it is idled before the calls are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("clearSelection", "startWaitSend"), view.calls);

        // Once accepted, the presenter stops listening; a new offer listens again.
        view.calls.clear();
        ShareSenderManager.getInstance().onSessionMessage(answer(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.<String>emptyList(), view.calls);

        // Once sendFiles registers the presenter again, a refused reply produces only the toast,
        // and the picks are kept.
        presenter.sendFiles(new ArrayList<IShareFile>());
        ShareSenderManager.getInstance().onSessionMessage(answer(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("showRejectToast"), view.calls);
    }

    /**
     * Builds the receiver's reply as an encoded protocol message and decodes it again, so it
     * arrives in the same form a message off the link would have.
     */
    private static ProtocolDecoder answer(boolean accepted) {
        Header header = new Header.HeaderBuilder().pid("receiver").msgType(0x8011).build();
        SendMessage message = new SendMessage.SenderMessageBuilder().header(header)
                .body(new AckCSendSumFileReqEncode(accepted)).build();
        return new ProtocolDecoder(new ProtocolEncoder().protoclMessage(message).build());
    }

    /**
     * Records only the three screen calls the send flow can make.
     */
    private static class SendView extends RecordingView implements SendFileView {
        @Override
        public void clearSelection() {
            calls.add("clearSelection");
        }

        @Override
        public void startWaitSend() {
            calls.add("startWaitSend");
        }

        @Override
        public void showRejectToast() {
            calls.add("showRejectToast");
        }
    }
}
