package com.evsatix.fileshare.connection;

import android.app.Application;
import android.os.Looper;

import com.evsatix.fileshare.core.CacheManager;
import com.evsatix.fileshare.core.ReceiveSessionController;
import com.evsatix.fileshare.core.ShareConfig;
import com.evsatix.fileshare.core.ShareEventDispatcher;
import com.evsatix.fileshare.core.ShareService;
import com.evsatix.fileshare.core.ShareStore;
import com.evsatix.fileshare.core.ShareTaskManager;
import com.evsatix.fileshare.core.TaskNotifier;
import com.evsatix.fileshare.core.NeighborRegistry;
import com.evsatix.fileshare.core.UdpSender;
import com.evsatix.fileshare.protocol.MessageCallback;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.SendTaskModel;
import com.evsatix.fileshare.protocol.model.Status;
import com.evsatix.fileshare.protocol.model.UDPSocketMessage;
import com.evsatix.fileshare.protocol.v2.Header;
import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;
import com.evsatix.fileshare.protocol.v2.ProtocolEncoder;
import com.evsatix.fileshare.protocol.v2.decode.AckCreateLinkPayloadDecode;
import com.evsatix.fileshare.protocol.v2.decode.AckFileRequestPayloadDecode;
import com.evsatix.fileshare.protocol.v2.decode.AckSendSumFileReqPayloadDecode;
import com.evsatix.fileshare.protocol.v2.decode.SendFileRequestPayloadDecode;
import com.evsatix.fileshare.protocol.v2.decode.SendOverPayloadDecode;
import com.evsatix.fileshare.protocol.v2.decode.SendSumFileReqPayloadDecode;
import com.evsatix.fileshare.protocol.v2.encode.AckCSendSumFileReqEncode;
import com.evsatix.fileshare.protocol.v2.encode.AckFileRequestPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.CancelSendPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.CreateLinkPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.PauseSendPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.SendFileRequestPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.SendMessage;
import com.evsatix.fileshare.protocol.v2.encode.SendSumFileReqPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.SenderRequestContiuePayloadEncode;
import com.evsatix.fileshare.sender.AccepteFile;
import com.evsatix.fileshare.sender.SendProgressEvent;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.store.SendPartStore;
import com.evsatix.fileshare.store.TaskStore;
import com.evsatix.fileshare.transfer.SendRecordStore;
import com.evsatix.fileshare.transfer.SendStatusStore;
import com.evsatix.fileshare.transfer.SenderCallbackHub;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.util.PayloadJson;
import com.evsatix.fileshare.utils.DocumentFileHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.DatagramPacket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A sender and a receiver in one process on 127.0.0.1, each driven the way its share screens
 * drive the engine (LinkPresenter, SendFilePresenter2, SendFilePresenter and WaitSendAdapter on
 * one side, FileReceivePresenter and ReceiveAdapter on the other). Both have the same pid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileShareEngineTest {
    /**
     * Both sides use this pid, so task ids built by idOf and statuses looked up with PID match on
     * either side.
     */
    private static final String PID = "device-1";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final SenderSide sender = new SenderSide();
    private final ReceiverSide receiver = new ReceiverSide();
    /**
     * Receive target folder passed to onReceiveStart; recreated for each test under the temp rule.
     */
    private String receiveDir;

    @Before
    public void setUp() throws Exception {
        // Both addresses point at loopback, so discovery and links stay inside this process.
        ShareConfig.bindIp = "127.0.0.1";
        ShareConfig.gatewayIp = "127.0.0.1";
        // Zeroed before the service starts; the pause and cancel hooks act on the second progress
        // report of a send.
        RequestRouter.progressInterval = 0;
        FileShareContext.setContext(RuntimeEnvironment.getApplication());
        FileShareContext.setDeviceId(PID);
        ShareService.getInstance().start(new ShareConfig.ShareConfigBuilder().build(), RuntimeEnvironment.getApplication());
        CacheManager.getInstance().initialize();
        CacheManager.getInstance().startup();
        // The aliases given here are the ones link() later checks: the discovered neighbor is
        // "receiver" and the linked peer is "sender".
        ShareTaskManager.getInstance().start(1, "sender");
        ReceiveSessionController.getInstance().start(2, "receiver");
        receiveDir = tmp.newFolder("received").getPath();
    }

    @After
    public void tearDown() {
        // Listeners are detached before the link is broken, so the teardown's link change is not
        // logged into a test's event lists.
        ShareSenderManager.getInstance().removeCallback(sender);
        TaskNotifier.getInstance().removeListener(sender);
        BreakLinkManager.getInstance().removeListener(receiver);
        ShareSenderManager.getInstance().breakLink();
        // Waits for the receiver to drop its linked neighbor before the receive controller is
        // stopped and cleared.
        waitUntil(() -> BreakLinkManager.getInstance().getNeighbor() == null);
        ReceiveSessionController.getInstance().stop();
        ReceiveSessionController.getInstance().clear();
    }

    @Test
    public void linkedPeersMoveFilesWholeAndTheSenderHearsTheyAreOver() throws Exception {
        Neighbor peer = link();
        File video = file("clip.mp4", 300_000);
        // A ".contact" name makes offer() send it as type 5; every other file goes as type 2.
        File contact = file("Ann.contact", 5);
        acceptFiles(video, contact);

        for (File sent : Arrays.asList(video, contact)) {
            String id = idOf(sent);
            // Both the receiver's success event and the sender's sendSuccess event must appear for
            // the same id before the bytes are compared.
            waitUntil(() -> receiver.events.contains("success:" + id) && sender.events.contains("sendSuccess:" + id));
            assertArrayEquals(Files.readAllBytes(sent.toPath()),
                    Files.readAllBytes(new File(TaskStore.getInstance().find(id).getTargetPath()).toPath()));
            // Picks the type-6 message whose body mentions this file's md5, so each file's message
            // is checked on its own.
            ProtocolDecoder over = awaitMessage(sender.messages, 6, md5Of(sent));
            assertEquals(1, body(over, SendOverPayloadDecode.class).getTotalFinish());
        }

        // the sender ends the link: the receiver lets it go and tells its screens
        ShareSenderManager.getInstance().breakLink();
        // The sender breaks the link; the receiver's neighbor must clear and its link listener
        // must log the peer's pid.
        waitUntil(() -> BreakLinkManager.getInstance().getNeighbor() == null);
        waitUntil(() -> receiver.events.contains("linkBroken:" + peer.getPid()));
    }

    @Test
    public void aRejectedSummaryQueuesNothing() throws Exception {
        link();
        offer(file("song.mp3", 1000));
        answerSummary(false);

        // Type 0x8011 is the summary answer written by answerSummary(false).
        ProtocolDecoder answer = awaitMessage(sender.messages, 0x8011, null);
        assertFalse(body(answer, AckSendSumFileReqPayloadDecode.class).isAccepted());
        // Nothing may be queued on either the sender hub or the receiver cache.
        assertTrue(SenderCallbackHub.getInstance().getTasks().isEmpty());
        assertTrue(CacheManager.getInstance().getTasks().isEmpty());
    }

    @Test
    public void aPausedFileResumesFromWhatArrived() throws Exception {
        Neighbor peer = link();
        // Two million bytes keeps the send going for many progress reports, so the pause lands
        // partway through.
        File video = file("long.mp4", 2_000_000);
        String id = idOf(video);
        // WaitSendAdapter's pause button, pressed once part of the file has arrived
        sender.atSecondProgress = md5 -> {
            // Runs on the serving thread and blocks it until the receiver's file has data, so some
            // bytes have surely arrived before the pause.
            awaitArrival(id);
            // Type 21 carries a pause payload from the sender to the peer, that is the receiver.
            // The record and status stores are then marked the way the pause button marks them.
            sendUdp(peer, 21, new PauseSendPayloadEncode(md5));
            SendRecordStore.getInstance().markPaused(id);
            SendStatusStore.getInstance().pause(PID, md5);
        };
        acceptFiles(video);
        waitUntil(() -> receiver.events.contains("paused:" + id) && sender.events.contains("pause:" + id));
        long arrived = new File(TaskStore.getInstance().find(id).getTargetPath()).length();
        assertTrue(arrived > 0 && arrived < video.length());
        // The receive task's status is expected to be -2 after the pause.
        assertEquals(-2, TaskStore.getInstance().find(id).getStatus());

        // WaitSendAdapter's resume button
        sender.atSecondProgress = null;
        SendTaskModel task = SenderCallbackHub.getInstance().findTask(md5Of(video));
        // Queues the same file again using the details stored on the send task, then marks it
        // resumed.
        SenderCallbackHub.getInstance().sendFile(task.getImei(), task.getPath(), task.getFileName(), task.getType());
        SendStatusStore.getInstance().resume(task.getImei(), task.getMd5());
        // Type 18 tells the receiver to continue, passing type, name, md5 and full length.
        sendUdp(peer, 18, new SenderRequestContiuePayloadEncode(task.getType(), task.getFileName(), task.getMd5(), task.getLength()));

        waitUntil(() -> receiver.events.contains("success:" + id));
        assertArrayEquals(Files.readAllBytes(video.toPath()),
                Files.readAllBytes(new File(TaskStore.getInstance().find(id).getTargetPath()).toPath()));
        // the second stretch served starts where the receiver had got to
        waitUntil(() -> SendPartStore.getInstance().findParts(id).size() == 2);
        // The first part is the paused stretch; the second must start at the byte count already on
        // disk.
        assertEquals(arrived, SendPartStore.getInstance().findParts(id).get(1).getStart());
    }

    @Test
    public void aFileTheReceiverCancelsStopsOnBothSides() throws Exception {
        Neighbor peer = link();
        File video = file("movie.mp4", 2_000_000);
        // Key under which the receiver reports events and TaskStore keeps the target path.
        String id = idOf(video);
        // ReceiveAdapter's cancel button, pressed while the file is under way
        sender.atSecondProgress = md5 -> {
            // Receiver-side cancel. The status store is cancelled, the cache entry removed, and
            // type 0x8010 sent to the receiver's linked neighbor, which is the sender.
            ShareStore.getInstance().cancel(PID, md5);
            CacheManager.getInstance().remove(id);
            sendUdp(BreakLinkManager.getInstance().getNeighbor(), 0x8010, new CancelSendPayloadEncode(md5));
        };
        acceptFiles(video);

        waitUntil(() -> receiver.events.contains("cancelled:" + id) && sender.events.contains("receiverCancel:" + id));
        // Status -6 is expected on the receiver store, the sender task and the sender status store
        // alike.
        assertEquals(-6, ShareStore.getInstance().getStatus(md5Of(video)));
        assertEquals(-6, SenderCallbackHub.getInstance().findTask(md5Of(video)).getStatus());
        assertEquals(-6, SendStatusStore.getInstance().getStatus(md5Of(video)));
        assertNull(CacheManager.getInstance().findByMd5(md5Of(video)));
        // Cancelling one file must leave the sender still linked to the same peer.
        assertTrue(peer.equals(ShareSenderManager.getInstance().getNeighbor()));
    }

    /**
     * The receiver announces itself, the sender asks it to link (LinkPresenter.connectTo), it
     * accepts and the sender connects (LinkPresenter.handleLinkAck).
     */
    private Neighbor link() {
        // Because both sides share a pid, the receiver's announcement is found under PID itself.
        Neighbor peer = await(() -> NeighborRegistry.getInstance().findNeighbor(PID));
        assertEquals("127.0.0.1", peer.getIp());
        assertEquals("receiver", peer.getAlias());
        // Listeners go on before the link request, so no reply or link change is missed.
        ShareSenderManager.getInstance().addCallback(sender);
        TaskNotifier.getInstance().addListener(sender);
        SenderCallbackHub.getInstance().register(sender);
        BreakLinkManager.getInstance().addListener(receiver);
        ShareEventDispatcher.getInstance().register(receiver);

        // Type 5 carries the link request. The reply, type 0x8005, arrives as a UDP message on the
        // sender side.
        sendUdp(peer, 5, new CreateLinkPayloadEncode(1, "sender"));
        UDPSocketMessage ack = await(() -> sender.udp.stream()
                .filter(m -> m.getProtocolDecoder().getReceiveMessage().getHeader().getMsgType() == 0x8005).findFirst().orElse(null));
        assertTrue(body(ack.getProtocolDecoder(), AckCreateLinkPayloadDecode.class).isAccepte());
        // The receiver has recorded the sender as its linked neighbor by the time the accepted
        // reply is seen.
        assertEquals("sender", BreakLinkManager.getInstance().getNeighbor().getAlias());
        // Opens the sender's connection to the receiver that accepted.
        ShareSenderManager.getInstance().connect(peer);
        return peer;
    }

    /**
     * Offers the files, the receiver accepts, the sender sends the list, the receiver acks it
     * and starts receiving, and the sender queues what was acked.
     */
    private void acceptFiles(File... files) throws Exception {
        // offer waits for the receiver to get the summary; answerSummary(true) then lets the
        // sender go on.
        offer(files);
        answerSummary(true);
        assertTrue(body(awaitMessage(sender.messages, 0x8011, null), AckSendSumFileReqPayloadDecode.class).isAccepted());

        // SendFilePresenter.sendFileRequest
        ShareSenderManager.getInstance().sendMessage(encode(2,
                new SendFileRequestPayloadEncode(ShareSenderManager.getInstance().getAcceptedFiles())), null);

        // FileReceivePresenter.onMessage, type 2
        ProtocolDecoder request = awaitMessage(receiver.messages, 2, null);
        // The requester's pid is taken from the request header; the receive records are keyed by
        // it.
        final String from = request.getReceiveMessage().getHeader().getPid();
        final List<AccepteFile> offered = body(request, SendFileRequestPayloadDecode.class).getFiles();
        // Type 32770, which is 0x8002, acknowledges the list. Receiving only starts in onSuccess,
        // once the ack has gone out.
        BreakLinkManager.getInstance().sendBytes(encode(32770, new AckFileRequestPayloadEncode(true, offered)), new MessageCallback() {
            @Override
            public void onSuccess() {
                for (AccepteFile f : offered) {
                    ShareStore.getInstance().recordReceive(from, f.getMd5());
                    ShareEventDispatcher.getInstance().onReceiveStart(from, f.getFileName(), 1, receiveDir, f.getType(), f.getFileLength(), f.getMd5());
                }
            }
        });

        // SendFilePresenter.onMessage, type 32770
        ProtocolDecoder acked = awaitMessage(sender.messages, 32770, null);
        // Queues one send for each md5 the receiver acknowledged, looked up among the files handed
        // over in offer.
        for (String md5 : body(acked, AckFileRequestPayloadDecode.class).getAckMd5s()) {
            AccepteFile file = ShareSenderManager.getInstance().findFile(md5);
            SenderCallbackHub.getInstance().sendFile(acked.getReceiveMessage().getHeader().getPid(),
                    file.getFilePath(), file.getFileName(), file.getType());
        }
        // Called after every acked file has been queued.
        ShareSenderManager.getInstance().clearFinished();
    }

    /**
     * SendFilePresenter2.sendFiles: the count and size go out, and once written the files are
     * handed to ShareSenderManager. The receiver gets the summary.
     */
    private void offer(File... files) {
        final List<AccepteFile> accepteFiles = new ArrayList<>();
        long total = 0;
        for (File f : files) {
            AccepteFile a = new AccepteFile();
            a.setFileName(f.getName());
            // The pid comes from the sender's linked neighbor, so link() must already have run.
            a.setPid(ShareSenderManager.getInstance().getNeighbor().getPid());
            a.setFilePath(f.getPath());
            a.setFileLength(f.length());
            a.setType(f.getName().endsWith(".contact") ? 5 : 2);
            total += f.length();
            accepteFiles.add(a);
        }
        // Type 0x11, that is 17, carries the count and total size. The file list is handed to
        // ShareSenderManager only once the summary has been sent.
        ShareSenderManager.getInstance().sendMessage(encode(0x11, new SendSumFileReqPayloadEncode(files.length, total)), new MessageCallback() {
            @Override
            public void onSuccess() {
                ShareSenderManager.getInstance().sendFiles(accepteFiles);
            }
        });
        // The receiver must see exactly the count and byte total computed above.
        SendSumFileReqPayloadDecode sum = body(awaitMessage(receiver.messages, 17, null), SendSumFileReqPayloadDecode.class);
        assertEquals(files.length, sum.getFileNum());
        assertEquals(total, sum.getTotalSize());
    }

    /**
     * FileReceivePresenter.acceptSumRequest / rejectSumRequest.
     */
    private void answerSummary(boolean accept) {
        // Goes out as type 0x8011 over the receiver's link, with accept true or false.
        BreakLinkManager.getInstance().sendBytes(encode(0x8011, new AckCSendSumFileReqEncode(accept)), null);
    }

    private File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // The data is unseeded, so each run's files and their md5 keys differ.
        new Random().nextBytes(bytes);
        // Each file gets its own new folder, so equal names never collide.
        File f = new File(tmp.newFolder(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /**
     * Waits, on the sender's thread, until the receiver has written some of the file.
     */
    private static void awaitArrival(String id) {
        // Gives up silently after 5 seconds or on interrupt, and then the pause goes out anyway.
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until && new File(TaskStore.getInstance().find(id).getTargetPath()).length() == 0) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static String md5Of(File f) {
        return com.evsatix.fileshare.util.FileHelper.getMd5(f.getPath());
    }

    private static String idOf(File f) {
        return DocumentFileHelper.buildKey(PID, md5Of(f));
    }

    private static byte[] encode(int type, Object body) {
        // Stamps the header with this process's pid, which is the same pid for both sides.
        Header header = new Header.HeaderBuilder().pid(FileShareContext.getPid()).msgType(type).build();
        return new ProtocolEncoder().protoclMessage(new SendMessage.SenderMessageBuilder().header(header).body(body).build()).build();
    }

    private static void sendUdp(Neighbor to, int type, Object body) {
        byte[] bytes = encode(type, body);
        // Sent to the neighbor's address on the share UDP port.
        UdpSender.getInstance().send(new DatagramPacket(bytes, bytes.length, to.getInetAddress(), ShareConfig.UDP_PORT));
    }

    private static <T> T body(ProtocolDecoder decoder, Class<T> type) {
        // Parses the JSON body of a decoded message into the given payload class.
        return PayloadJson.parse(decoder.getReceiveMessage().getBody(), type);
    }

    private ProtocolDecoder awaitMessage(List<ProtocolDecoder> messages, int type, String md5) {
        return await(() -> {
            for (ProtocolDecoder d : messages) {
                // Returns the first message of the type. When md5 is not null, that message's body
                // must also contain it as text.
                if (d.getReceiveMessage().getHeader().getMsgType() == type
                        && (md5 == null || d.getReceiveMessage().getBody().contains(md5))) {
                    return d;
                }
            }
            return null;
        });
    }

    private void waitUntil(Callable<Boolean> condition) {
        // Maps false to null so await keeps polling until the condition holds.
        await(() -> condition.call() ? Boolean.TRUE : null);
    }

    /**
     * Runs the main looper (where engine listeners are called) until found gives non-null.
     */
    private <T> T await(Finder<T> found) {
        // Each await allows up to 15 seconds.
        long until = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < until) {
                // Runs anything posted to the main looper first, so listener events are logged
                // before the check.
                shadowOf(Looper.getMainLooper()).idle();
                T value = found.find();
                if (value != null) {
                    return value;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The timeout message lists both sides' events to show where the exchange stopped.
        throw new AssertionError("timed out; sender heard " + sender.events + ", receiver heard " + receiver.events);
    }

    private interface Finder<T> {
        T find() throws Exception;
    }

    /**
     * Hook that receives the md5 of the file being served.
     */
    private interface Md5Action {
        void run(String md5);
    }

    /**
     * What the send screens hear.
     */
    private static class SenderSide implements ShareSenderManager.SendCallback, SenderCallbackHub.SenderListener, TaskNotifier.TaskListener {
        /**
         * Messages from ShareSenderManager's message callback.
         */
        final List<ProtocolDecoder> messages = new CopyOnWriteArrayList<>();
        /**
         * Raw UDP messages, where link() looks for the link reply.
         */
        final List<UDPSocketMessage> udp = new CopyOnWriteArrayList<>();
        final List<String> events = new CopyOnWriteArrayList<>();
        /**
         * Set from the test thread and read on the serving thread, hence volatile.
         */
        volatile Md5Action atSecondProgress;
        /**
         * Counts progress reports since the last onSendStarted.
         */
        private int ticks;

        @Override
        public void onMessage(ProtocolDecoder decoder) {
            messages.add(decoder);
        }

        @Override
        public void onUdpMessage(UDPSocketMessage message) {
            udp.add(message);
        }

        @Override
        public void onDisconnect() {
        }

        @Override
        public void onProgress(SendProgressEvent event, long value, long max) {
        }

        @Override
        public void onSendSuccess(SendProgressEvent event) {
            events.add("sendSuccess:" + event.getId());
        }

        @Override
        public void onSendEnd(SendProgressEvent event) {
        }

        @Override
        public void onPause(SendProgressEvent event) {
            events.add("pause:" + event.getId());
        }

        @Override
        public void onError(SendProgressEvent event, Throwable e) {
        }

        @Override
        public void onReceiverEnd(SendProgressEvent event) {
        }

        @Override
        public void onReceiverStart(SendProgressEvent event) {
        }

        @Override
        public void onReceiverPause(SendProgressEvent event) {
        }

        @Override
        public void onReceiverRestart(SendProgressEvent event) {
        }

        @Override
        public void onReceiverCancel(SendProgressEvent event) {
            events.add("receiverCancel:" + event.getId());
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public void onTaskStatusChanged(boolean ok, SendTaskModel task) {
        }

        @Override
        public void onSendStarted(String localPid) {
            // Resets the count for each new send, so the hook fires at that send's second report.
            ticks = 0;
        }

        /** Called on the thread that serves the file, between two pieces of it. */
        @Override
        public void onSendProgress(String localPid, String md5) {
            Md5Action action = atSecondProgress;
            // Fires only on exactly the second report, so the hook runs at most once per send.
            if (++ticks == 2 && action != null) {
                action.run(md5);
            }
        }

        @Override
        public void onSendPaused(String localPid, String md5) {
        }

        @Override
        public void onSendCancelled(String localPid, String md5) {
        }

        @Override
        public void onSendResult(String localPid, boolean ok, String message) {
        }

        @Override
        public void onSendFinished() {
        }

        @Override
        public void onStatusList(List<Status> statuses) {
        }

        @Override
        public void onSendRemoved(String pid, String md5) {
        }
    }

    /**
     * What the receive screens hear.
     */
    private static class ReceiverSide implements BreakLinkManager.LinkListener, ShareEventDispatcher.TransferCallback {
        final List<ProtocolDecoder> messages = new CopyOnWriteArrayList<>();
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onMessage(ProtocolDecoder decoder) {
            messages.add(decoder);
        }

        @Override
        public void onLinkChanged(boolean state, Neighbor neighbor) {
            // Logs the neighbor's pid, or null when none is given, for each link change.
            events.add("linkBroken:" + (neighbor != null ? neighbor.getPid() : null));
        }

        @Override
        public void onProgress(PendingTask task, long finished, long total) {
        }

        @Override
        public void onReceiveSuccess(PendingTask task) {
            // Ids here are the PID-and-md5 keys that idOf builds.
            events.add("success:" + task.getId());
        }

        @Override
        public void onPaused(PendingTask task) {
            events.add("paused:" + task.getId());
        }

        @Override
        public void onError(PendingTask task, Throwable throwable) {
            events.add("error:" + task.getId());
        }

        @Override
        public void onInterrupted(PendingTask task) {
        }

        @Override
        public void onQueued(PendingTask task) {
        }

        @Override
        public void onReady(PendingTask task) {
        }

        @Override
        public void onStart(PendingTask task) {
        }

        @Override
        public void onCancelled(PendingTask task) {
            events.add("cancelled:" + task.getId());
        }

        @Override
        public boolean canRefresh() {
            return true;
        }
    }
}
