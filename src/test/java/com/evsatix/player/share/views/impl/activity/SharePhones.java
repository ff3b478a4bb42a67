/*
 * Helpers shared by the share screen tests. open and closeAll track every screen started through
 * Robolectric in one static list, and link and unlink bring the sender and receiver engines up and
 * down over UDP on 127.0.0.1. The other helpers find views or poll. Every wait goes through await,
 * which idles the main looper, calls a check and sleeps 10 ms until the check gives non-null or 15
 * seconds pass. onLoopback must run before the application starts and link after it, and each test
 * ends with unlink or closeAll so the next one starts with no open screens.
 */
package com.evsatix.player.share.views.impl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsatix.fileshare.connection.BreakLinkManager;
import com.evsatix.fileshare.core.CacheManager;
import com.evsatix.fileshare.core.NeighborRegistry;
import com.evsatix.fileshare.core.ReceiveSessionController;
import com.evsatix.fileshare.core.ShareConfig;
import com.evsatix.fileshare.core.ShareService;
import com.evsatix.fileshare.core.ShareTaskManager;
import com.evsatix.fileshare.core.UdpSender;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.v2.Header;
import com.evsatix.fileshare.protocol.v2.ProtocolEncoder;
import com.evsatix.fileshare.protocol.v2.encode.CreateLinkPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.SendMessage;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.util.FileShareContext;

import com.extramoviespro.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * A sender and a receiver phone in this process, on 127.0.0.1. link() does what the two link
 * screens do once the receiver is on the hotspot (ShareLinkTest drives those screens).
 */
final class SharePhones {

    static final String LOOPBACK = "127.0.0.1";
    /**
     * Screens in start order; being static, it outlives a test, which is why closeAll must run in
     * every tearDown.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private SharePhones() {
    }

    /** Starts a screen as its caller's intent would, kept for closeAll. */
    static <A extends Activity> A open(Class<A> cls, Intent intent) {
        // setup() takes the screen through create, start, resume and visible, so it is on view
        // when returned.
        ActivityController<A> screen = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(screen);
        return screen.get();
    }

    static <A extends Activity> A open(Class<A> cls) {
        return open(cls, null);
    }

    /** Closes the screens open() started, last first, as leaving them would. */
    static void closeAll() {
        // Walks backwards so the screen started last is destroyed first.
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).pause().stop().destroy();
        }
        // Cleared so the next test starts with an empty list.
        OPEN.clear();
    }

    /** Before the application starts: every address the engine uses is 127.0.0.1. */
    static void onLoopback() {
        // Both the bound address and the gateway are loopback, so the two engines in this process
        // reach each other.
        ShareConfig.bindIp = LOOPBACK;
        ShareConfig.gatewayIp = LOOPBACK;
    }

    /**
     * Returns the receiver as the sender sees it. The phones share this process, so they share
     * one device id (ANDROID_ID, which Robolectric leaves unset).
     */
    static Neighbor link() {
        // Robolectric leaves ANDROID_ID unset, so a fixed id is set before the service starts.
        FileShareContext.setDeviceId("phone-1");
        ShareService.getInstance().start(new ShareConfig.ShareConfigBuilder().build(), RuntimeEnvironment.getApplication());
        // initialize comes before startup.
        CacheManager.getInstance().initialize();
        CacheManager.getInstance().startup();
        // Both sides run in this process: the task manager does the sending and the receive
        // controller the receiving.
        ShareTaskManager.getInstance().start(1, "sender");
        ReceiveSessionController.getInstance().start(2, "receiver");
        // Both sides share one pid, so the receiver is found under this process's own pid; await
        // retries while findNeighbor returns null.
        final Neighbor receiver = await(new Callable<Neighbor>() {
            @Override
            public Neighbor call() {
                return NeighborRegistry.getInstance().findNeighbor(FileShareContext.getPid());
            }
        });
        // The header carries this process's pid and msgType 5; the body names the sender.
        Header header = new Header.HeaderBuilder().pid(FileShareContext.getPid()).msgType(5).build();
        byte[] bytes = new ProtocolEncoder().protoclMessage(new SendMessage.SenderMessageBuilder().header(header)
                .body(new CreateLinkPayloadEncode(1, "sender")).build()).build();
        // The link request goes straight to the neighbor's address on ShareConfig.UDP_PORT.
        UdpSender.getInstance().send(new DatagramPacket(bytes, bytes.length, receiver.getInetAddress(), ShareConfig.UDP_PORT));
        // Waits until the link manager holds a neighbor; false is turned into null so that await
        // keeps polling.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BreakLinkManager.getInstance().getNeighbor() != null ? true : null;
            }
        });
        // The sender connects only after the receiving side has recorded the link.
        ShareSenderManager.getInstance().connect(receiver);
        return receiver;
    }

    static void unlink() {
        // The screens close before the link they use is broken.
        closeAll();
        ShareSenderManager.getInstance().breakLink();
        // Waits until the link manager has dropped its neighbor, so the next link() starts
        // unlinked.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BreakLinkManager.getInstance().getNeighbor() == null ? true : null;
            }
        });
        // stop comes before clear, leaving the receive controller empty for the next test.
        ReceiveSessionController.getInstance().stop();
        ReceiveSessionController.getInstance().clear();
    }

    /** Waits for the activity to start one of cls, passing over what it started before. */
    static Intent started(final Activity activity, final Class<?> cls) {
        // Each call drains the started intents; one of another class is consumed and dropped, and
        // later calls won't see it. null keeps await polling.
        return await(new Callable<Intent>() {
            @Override
            public Intent call() {
                Intent next;
                while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                    if (cls.getName().equals(next.getComponent().getClassName())) {
                        return next;
                    }
                }
                return null;
            }
        });
    }

    /** Shows a tab of the send screen and waits for its list to fill. */
    static RecyclerView showTab(final ShareFileActivityNew picker, int tab) {
        final ViewPager pager = picker.findViewById(R.id.pager);
        pager.setCurrentItem(tab);
        // The tab counts as shown once its fragment's view holds a RecyclerView with at least one
        // child, so an empty tab ends in the timeout.
        return await(new Callable<RecyclerView>() {
            @Override
            public RecyclerView call() {
                Fragment page = ShareFileActivityNew.findCurrentFragment(pager, (FragmentPagerAdapter) pager.getAdapter());
                RecyclerView list = page == null || page.getView() == null ? null : find(page.getView(), RecyclerView.class);
                return list != null && list.getChildCount() > 0 ? list : null;
            }
        });
    }

    /**
     * Depth-first with the parent before its children: returns the first view of the type, the
     * given view included, or null.
     */
    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows text. */
    static View row(RecyclerView list, String text) {
        // Only direct children count as rows, but each is searched all the way down for a TextView
        // containing text, so "clip" matches a row showing "clip.mp4", and the first match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // An AssertionError, so inside await a missing row would count as not yet rather than as a
        // failure.
        throw new AssertionError("no row shows " + text);
    }

    /** How many text views under view show text. */
    static int count(View view, String text) {
        // Uses equals, unlike row's contains, so only exact texts are counted.
        int found = view instanceof TextView && ((TextView) view).getText().toString().equals(text) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds. */
    static void until(final Callable<Boolean> condition) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Turns false into null so that await keeps polling instead of returning false.
                return condition.call() ? true : null;
            }
        });
    }

    /** Runs the main looper until found gives non-null; an AssertionError counts as not yet. */
    static <T> T await(Callable<T> found) {
        long until = System.currentTimeMillis() + 15000;
        // The latest AssertionError from found, attached as the cause of the timeout error.
        AssertionError last = null;
        try {
            while (System.currentTimeMillis() < until) {
                // Idling the main looper runs posted work, such as list updates, between checks.
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    T value = found.call();
                    if (value != null) {
                        return value;
                    }
                } catch (AssertionError e) {
                    last = e;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Any other exception from found, or an interrupt during the sleep, ends the wait at
            // once as an AssertionError.
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out", last);
    }
}
