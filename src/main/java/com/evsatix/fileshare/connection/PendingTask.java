/*
 * Runs one file receive on the calling thread and reports each outcome to ShareEventDispatcher:
 * onStart, onReady once connected, progress, then success, error or one of the stop events. run
 * and stop share the object's lock over stopReason and running. That lock decides who reports a
 * stop: stop itself when the task has not begun, run when it is under way. stop closes the socket
 * to break a blocked connect or read, and run turns the IOException that follows into that report.
 */
package com.evsatix.fileshare.connection;

import com.alibaba.fastjson.JSONObject;
import com.evsatix.fileshare.core.ShareConfig;
import com.evsatix.fileshare.core.ShareEventDispatcher;
import com.evsatix.fileshare.protocol.model.ReceiveTaskModel;
import com.evsatix.fileshare.util.FileHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Receives one file: asks the sender's file server (see Request2) for it from what is already on
 * disk, writes it into the task's target path and checks its md5 at the end. Pause, cancel and
 * a broken link close the connection; the task then reports how it stopped.
 */
public class PendingTask implements Runnable {
    private static final int CONNECT_TIMEOUT = 5000;
    private static final long PROGRESS_INTERVAL = 200;
    private final ReceiveTaskModel model;
    private final String host;
    private volatile Socket socket;
    private volatile boolean running;
    /** Why the task was stopped: 0 not stopped, -2 paused, -6 cancelled, -5 interrupted. */
    private volatile byte stopReason;

    public PendingTask(ReceiveTaskModel model, String host) {
        this.model = model;
        this.host = host;
    }

    public String getId() {
        return model.getId();
    }

    /**
     * KB/s.
     */
    public long getSpeed() {
        return model.getSpeed();
    }

    public ReceiveTaskModel getModel() {
        return model;
    }

    /**
     * Queued, starting or coming in.
     */
    public boolean isActive() {
        byte status = model.getStatus();
        return status == 1 || status == 2 || status == 3 || status == 5;
    }

    /**
     * Makes a stopped or failed task ready to be queued again.
     */
    public boolean restart() {
        byte status = model.getStatus();
        if (isActive() || status == -3 || status == -6) {
            return false;
        }
        // Only the reason is cleared; run also requires isActive, so the model's status has to be
        // active again before the task can run.
        stopReason = 0;
        return true;
    }

    /**
     * Stops the task with reason -2 (pause), -6 (cancel) or -5 (interrupt). A queued task
     * reports at once (and is skipped when its turn comes), a running one when its connection
     * has closed.
     */
    public void stop(byte reason) {
        if (!isActive()) {
            return;
        }
        // Deciding under the lock means run either sees the reason and returns before starting, or
        // has already started and will report the stop itself; the report never comes from both.
        boolean idle;
        synchronized (this) {
            stopReason = reason;
            idle = !running;
        }
        if (idle) {
            report();
        }
        // Closed outside the lock; the read or connect blocked on this socket then throws, and run
        // reports the stop.
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void run() {
        synchronized (this) {
            if (stopReason != 0 || running || !isActive()) {
                return;
            }
            running = true;
        }
        ShareEventDispatcher dispatcher = ShareEventDispatcher.getInstance();
        dispatcher.onStart(this);
        try {
            socket = connect();
            // A stop during connect found no socket to close yet, since the field is set only when
            // connect returns; this check catches it.
            if (stopReason != 0) {
                throw new IOException("stopped");
            }
            dispatcher.onReady(this);
            receive(dispatcher);
        } catch (IOException e) {
            // With a reason set, the exception comes from the closed socket, so it is reported as
            // pause, cancel or interrupt rather than as an error.
            if (stopReason != 0) {
                report();
            } else {
                dispatcher.onError(this, e);
            }
        } finally {
            running = false;
            Socket s = socket;
            socket = null;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private Socket connect() throws IOException {
        if (host == null) {
            throw new IOException("no sender linked");
        }
        IOException last = new IOException("no attempt");
        // Makes at least one attempt even when retryTimes is 0 or less; a stop ends the attempts
        // after the current one.
        for (int i = 0; i < Math.max(1, ShareConfig.getCurrent().getRetryTimes()); i++) {
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(host, ShareConfig.FILE_PORT), CONNECT_TIMEOUT);
                return s;
            } catch (IOException e) {
                last = e;
                s.close();
            }
            if (stopReason != 0) {
                break;
            }
        }
        throw last;
    }

    private void receive(ShareEventDispatcher dispatcher) throws IOException {
        File target = new File(model.getTargetPath());
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long offset = target.exists() ? target.length() : 0;
        // A file longer than the expected length cannot be a prefix of it: a 150-byte leftover for
        // a 100-byte file restarts at 0, and setLength below truncates it.
        if (offset > model.getLength()) {
            offset = 0;
        }
        JSONObject asked = new JSONObject();
        asked.put("md5", model.getMd5());
        asked.put("offset", offset);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeUTF(asked.toJSONString());
        out.flush();
        InputStream in = socket.getInputStream();
        long total = new DataInputStream(in).readLong();
        // The sender writes -1 when it will not serve; any length but the expected one is taken as
        // a refusal.
        if (total != model.getLength()) {
            throw new IOException("the sender refused " + model.getFileName());
        }
        long finished = offset;
        try (RandomAccessFile file = new RandomAccessFile(target, "rw")) {
            file.setLength(offset);
            file.seek(offset);
            byte[] buf = new byte[32 * 1024];
            long tick = System.currentTimeMillis();
            long tickBytes = finished;
            while (finished < total) {
                int len = in.read(buf, 0, (int) Math.min(buf.length, total - finished));
                if (len < 0) {
                    throw new IOException("the sender stopped");
                }
                file.write(buf, 0, len);
                finished += len;
                long now = System.currentTimeMillis();
                if (now - tick >= PROGRESS_INTERVAL) {
                    // KB/s over the last interval: 409600 bytes in 200 ms gives 409600 * 1000 /
                    // 1024 / 200 = 2000; the interval check keeps the divisor at 200 or more.
                    model.setSpeed((finished - tickBytes) * 1000 / 1024 / (now - tick));
                    dispatcher.onProgress(this, finished, total);
                    tick = now;
                    tickBytes = finished;
                }
            }
        }
        // A last report after the loop makes the final bytes show, since the interval check may
        // have skipped them.
        dispatcher.onProgress(this, finished, total);
        // A missing md5 counts as damage, so the file is accepted only when the digest of the
        // whole file on disk matches.
        if (model.getMd5() != null && model.getMd5().equals(FileHelper.getMd5(target.getPath()))) {
            dispatcher.onSuccess(this);
        } else {
            dispatcher.onError(this, new IOException(model.getFileName() + " arrived damaged"));
        }
    }

    private void report() {
        ShareEventDispatcher dispatcher = ShareEventDispatcher.getInstance();
        if (stopReason == -2) {
            dispatcher.onPaused(this);
        } else if (stopReason == -6) {
            dispatcher.onCancelled(this);
        } else {
            dispatcher.onInterrupted(this);
        }
    }
}
