/*
 * Streams requested files to receivers, one request per calling thread, and shares state through
 * singletons: the task list of SenderCallbackHub, the per-md5 status in SendStatusStore that is
 * checked before each block, and a semaphore that caps concurrent sends. register parses the
 * request and always closes the session. serve answers -1 or the length, streams the bytes, then
 * settles the end under the task's lock, so a pause or cancel that lands at the last moment still
 * wins.
 */
package com.evsatix.fileshare.connection;

import com.alibaba.fastjson.JSONObject;
import com.evsatix.fileshare.core.MessageDispatcher;
import com.evsatix.fileshare.core.ShareConfig;
import com.evsatix.fileshare.core.TaskNotifier;
import com.evsatix.fileshare.data.SendHistoryStore;
import com.evsatix.fileshare.protocol.model.SendPartThreadModel;
import com.evsatix.fileshare.protocol.model.SendTaskModel;
import com.evsatix.fileshare.store.SendPartStore;
import com.evsatix.fileshare.transfer.SendStatusStore;
import com.evsatix.fileshare.transfer.SenderCallbackHub;
import com.evsatix.fileshare.transfer.StatusChecker;
import com.evsatix.fileshare.sender.SpeedMonitor;
import com.evsatix.fileshare.util.PayloadJson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.Semaphore;

/**
 * Serves one request of the file server (see Request2) on the calling thread: finds the queued
 * send task for the md5, streams the file from the offset and reports progress to the
 * SenderCallbackHub listeners. It stops when SendStatusStore says the file is paused or
 * cancelled; a receiver that goes away ends the file as "peer ended".
 */
public class RequestRouter {
    private static final int BUFFER = 32 * 1024;
    /** Milliseconds between progress reports. */
    static long progressInterval = 200;
    private static final long TASK_WAIT = 10000;
    private static final int CLOSE_WAIT = 5000;
    /**
     * Created on the first acquire from the send limit at that moment, at least 1; a later change
     * of the limit does not resize it.
     */
    private Semaphore slots;

    private RequestRouter() {
    }

    public static RequestRouter getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Runs to the end on the caller's thread. An IOException from reading or streaming ends the
     * request silently, and the request is always unregistered and its session closed.
     */
    public void register(Request2 request) {
        SocketSession session = request.getSession();
        try {
            DataInputStream in = new DataInputStream(session.getSocket().getInputStream());
            JSONObject asked = PayloadJson.parse(in.readUTF(), JSONObject.class);
            if (asked != null) {
                request.read(asked.getString("md5"), asked.getLongValue("offset"));
            }
            serve(request, findTask(request.getMd5()));
        } catch (IOException ignored) {
        } finally {
            MessageDispatcher.getInstance().unregister(request);
            session.close();
        }
    }

    /**
     * The receiver may ask before the sender has read its answer to the file list, so a task is
     * awaited for a while.
     */
    private SendTaskModel findTask(String md5) {
        long until = System.currentTimeMillis() + TASK_WAIT;
        SendTaskModel task;
        // Polls every 50 ms for up to TASK_WAIT; a null md5 skips the wait, and an interrupt gives
        // up with no task, so the request is refused.
        while ((task = SenderCallbackHub.getInstance().findTask(md5)) == null && md5 != null
                && System.currentTimeMillis() < until) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return task;
    }

    private void serve(Request2 request, SendTaskModel task) throws IOException {
        SocketSession session = request.getSession();
        DataOutputStream out = new DataOutputStream(session.getSocket().getOutputStream());
        // Answered -1 when there is no task, when the status is no longer active, or when the
        // offset lies outside 0 to length. An offset equal to the length writes the length, skips
        // the loop and ends as a success.
        if (task == null || !StatusChecker.isActive(SendStatusStore.getInstance().getStatus(task.getMd5()))
                || request.getOffset() < 0 || request.getOffset() > task.getLength()) {
            out.writeLong(-1);
            return;
        }
        SenderCallbackHub hub = SenderCallbackHub.getInstance();
        // Blocks while the send limit is reached, before the length is written, so a waiting
        // receiver sees nothing yet; the finally releases the slot on every path after this point.
        acquire();
        long sent = request.getOffset();
        try (RandomAccessFile file = new RandomAccessFile(task.getPath(), "r")) {
            out.writeLong(task.getLength());
            task.setStatus((byte) 5);
            task.setFinished(sent);
            hub.fire(task, SenderCallbackHub.Event.RECEIVER_START, task.getLength(), null);
            TaskNotifier.getInstance().onSendStarted(task.getImei());
            // A pause or cancel pressed while the start was announced stands.
            synchronized (task) {
                if (StatusChecker.isActive(SendStatusStore.getInstance().getStatus(task.getMd5()))) {
                    task.setStatus((byte) 3);
                    SendStatusStore.getInstance().setStatus(task.getMd5(), (byte) 3);
                }
            }
            file.seek(sent);
            byte[] buf = new byte[BUFFER];
            long tick = System.currentTimeMillis();
            long tickBytes = sent;
            while (sent < task.getLength()) {
                // Polled before each block, so a pause or cancel stops the stream within one 32 KB
                // read.
                byte state = SendStatusStore.getInstance().getStatus(task.getMd5());
                if (state == -2 || state == -6) {
                    break;
                }
                int len;
                try {
                    len = file.read(buf, 0, (int) Math.min(buf.length, task.getLength() - sent));
                } catch (IOException e) {
                    end(task, sent, SenderCallbackHub.Event.ERROR, e);
                    return;
                }
                if (len < 0) {
                    end(task, sent, SenderCallbackHub.Event.ERROR, new IOException("file shrank"));
                    return;
                }
                try {
                    out.write(buf, 0, len);
                } catch (IOException e) {
                    break;
                }
                sent += len;
                long now = System.currentTimeMillis();
                if (now - tick >= progressInterval) {
                    // KB/s since the last report: 655360 bytes in 200 ms gives 655360 * 1000 /
                    // 1024 / 200 = 3200.
                    task.setSpeed((sent - tickBytes) * 1000 / 1024 / Math.max(1, now - tick));
                    task.setFinished(sent);
                    hub.fire(task, SenderCallbackHub.Event.PROGRESS, task.getLength(), null);
                    TaskNotifier.getInstance().onSendProgress(task.getImei(), task.getMd5());
                    tick = now;
                    tickBytes = sent;
                }
            }
            byte state;
            synchronized (task) {
                state = SendStatusStore.getInstance().getStatus(task.getMd5());
                // Success needs every byte sent and no pause or cancel; the status is read again
                // here, so a pause that lands after the last block still ends as a pause.
                if (sent == task.getLength() && state != -2 && state != -6) {
                    SendStatusStore.getInstance().setStatus(task.getMd5(), (byte) -3);
                    task.setFinished(sent);
                    // Listeners get a full progress event before SUCCESS and END, and the history
                    // row is saved before SUCCESS fires.
                    hub.fire(task, SenderCallbackHub.Event.PROGRESS, task.getLength(), null);
                    task.setStatus((byte) -3);
                    task.setSpeed(0);
                    SendHistoryStore.getInstance().saveTask(task, sent);
                    hub.fire(task, SenderCallbackHub.Event.SUCCESS, task.getLength(), null);
                    hub.fire(task, SenderCallbackHub.Event.END, task.getLength(), null);
                    TaskNotifier.getInstance().onSendResult(task.getImei(), true, task.getFileName());
                } else if (state == -2) {
                    end(task, sent, SenderCallbackHub.Event.PAUSE, null);
                    TaskNotifier.getInstance().onSendPaused(task.getImei(), task.getMd5());
                } else if (state == -6) {
                    task.setStatus((byte) -6);
                    task.setFinished(sent);
                    task.setSpeed(0);
                    TaskNotifier.getInstance().onSendRemoved(task.getImei(), task.getMd5());
                } else {
                    // Any other stop, including a failed write, ends as RECEIVER_END with status
                    // -5.
                    end(task, sent, SenderCallbackHub.Event.RECEIVER_END, null);
                    TaskNotifier.getInstance().onSendResult(task.getImei(), false, task.getFileName());
                }
            }
            if (state == -2 || state == -6) {
                awaitReceiverClose(session);
            }
        } finally {
            slots.release();
            // Records the range this request covered: offset 1000 with sent 5000 saves a part of
            // 4000 bytes. A refused request never gets here.
            SendPartStore.getInstance().save(new SendPartThreadModel(task.getId(), request.getOffset(), sent - request.getOffset()));
            if (SpeedMonitor.getInstance().getCount() == 0) {
                TaskNotifier.getInstance().onSendFinished();
            }
        }
    }

    /**
     * After a pause or cancel the receiver hears why by datagram and then closes; closing first
     * would look like a broken transfer to it. Waits for that close for a while.
     */
    private static void awaitReceiverClose(SocketSession session) {
        try {
            session.getSocket().setSoTimeout(CLOSE_WAIT);
            InputStream in = session.getSocket().getInputStream();
            // Reads and drops bytes until end of stream; the socket timeout turns a silent
            // receiver into an IOException after CLOSE_WAIT ms, and either way the wait ends.
            while (in.read() != -1) {
                // the receiver sends nothing more
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * PAUSE maps to -2, ERROR to -1 and every other event to -5; the history is saved before
     * listeners hear the event.
     */
    private void end(SendTaskModel task, long sent, SenderCallbackHub.Event event, Throwable error) {
        byte status = event == SenderCallbackHub.Event.PAUSE ? -2 : event == SenderCallbackHub.Event.ERROR ? -1 : (byte) -5;
        task.setStatus(status);
        task.setFinished(sent);
        task.setSpeed(0);
        SendHistoryStore.getInstance().saveTask(task, sent);
        SenderCallbackHub.getInstance().fire(task, event, task.getLength(), error);
    }

    private synchronized void acquire() {
        if (slots == null) {
            slots = new Semaphore(Math.max(1, ShareConfig.getCurrent().getSendLimit()));
        }
        slots.acquireUninterruptibly();
    }

    private static final class Holder {
        private static final RequestRouter INSTANCE = new RequestRouter();
    }
}
