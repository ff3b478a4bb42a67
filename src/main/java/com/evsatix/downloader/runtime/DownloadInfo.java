/*
 * Runs one HTTP download on whatever thread calls run and reports through Callback: STARTED first,
 * then CONNECTED and repeated progress for each attempt, RETRY between attempts, and one onEnd
 * when an attempt succeeds, is paused or fails for good. pause may come from any thread; it raises
 * the volatile flag and disconnects the live connection. That ends a blocked read with an
 * IOException, which run turns into STOPPED. Progress is written straight into the shared
 * DownloadTask, so soFarBytes and totalBytes change while the engine reads them.
 */
package com.evsatix.downloader.runtime;

import com.evsatix.downloader.core.DownloadStatus;
import com.evsatix.downloader.model.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One running download: fetches the task's url into its path over HTTP. When the file already
 * holds bytes it asks for the rest with a Range header and appends; a server that answers 200
 * instead of 206 sends the whole file again, which then replaces it. A broken connection is tried
 * again retryTimes times (state RETRY); an HTTP error status ends it at once.
 */
public class DownloadInfo implements Runnable {
    private static final int PROGRESS_INTERVAL_MS = 500;

    /** What the engine hears from a running download. */
    public interface Callback {
        void onStatus(DownloadInfo info, byte status);

        /** speed in KB/s over the last interval. */
        void onProgress(DownloadInfo info, long speed);

        /** status is COMPLETED, STOPPED or ERROR; error is the reason of an ERROR. */
        void onEnd(DownloadInfo info, byte status, String error);
    }

    private final DownloadTask task;
    private final int retryTimes;
    private final Callback callback;
    private volatile boolean paused;
    private volatile HttpURLConnection connection;

    public DownloadInfo(DownloadTask task, int retryTimes, Callback callback) {
        this.task = task;
        this.retryTimes = retryTimes;
        this.callback = callback;
    }

    public DownloadTask getTask() {
        return task;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Stops the download; the bytes on disk stay for a later resume. */
    public void pause() {
        paused = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    @Override
    public void run() {
        callback.onStatus(this, DownloadStatus.STARTED);
        // Attempts total retryTimes + 1: with retryTimes 2 the third failure finds retries at 0
        // and ends in ERROR; a negative value ends at the first failure.
        int retries = retryTimes;
        while (true) {
            try {
                download();
                callback.onEnd(this, paused ? DownloadStatus.STOPPED : DownloadStatus.COMPLETED, null);
                return;
            } catch (HttpStatusException e) {
                callback.onEnd(this, paused ? DownloadStatus.STOPPED : DownloadStatus.ERROR, e.getMessage());
                return;
            } catch (IOException e) {
                // A pause disconnects the connection, which surfaces here as an IOException; it
                // must not count as a failed attempt.
                if (paused) {
                    callback.onEnd(this, DownloadStatus.STOPPED, null);
                    return;
                }
                if (retries-- <= 0) {
                    callback.onEnd(this, DownloadStatus.ERROR, String.valueOf(e));
                    return;
                }
                // The next attempt reopens the file and asks for the rest with a Range header, so
                // bytes already written are kept.
                callback.onStatus(this, DownloadStatus.RETRY);
            }
        }
    }

    private void download() throws IOException {
        File file = new File(task.getPath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The resume offset is whatever is on disk, not soFarBytes, so the file itself is the
        // record of progress.
        long start = file.exists() ? file.length() : 0;
        HttpURLConnection c = (HttpURLConnection) new URL(task.getUrl()).openConnection();
        connection = c;
        try {
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            if (start > 0) {
                c.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = c.getResponseCode();
            // A 416 means nothing is left only when the offset equals the known total; any other
            // 416 falls through to the HTTP error below.
            if (code == 416 && start > 0 && start == task.getTotalBytes()) {
                // The file on disk is already whole.
                task.setSoFarBytes(start);
                return;
            }
            // A 200 means the server ignored the Range, so the body starts at byte 0 and the file
            // is truncated below instead of appended to.
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new HttpStatusException(code);
            }
            long length = contentLength(c);
            task.setSoFarBytes(start);
            // For a 206, Content-Length covers only the rest: offset 4000 with Content-Length 6000
            // gives a total of 10000.
            task.setTotalBytes(length < 0 ? -1 : start + length);
            callback.onStatus(this, DownloadStatus.CONNECTED);

            InputStream in = c.getInputStream();
            OutputStream out = new FileOutputStream(file, start > 0);
            try {
                byte[] buffer = new byte[8192];
                long soFar = start;
                long lastTime = System.nanoTime() / 1000000;
                long lastBytes = soFar;
                int n;
                while (!paused && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    task.setSoFarBytes(soFar);
                    long now = System.nanoTime() / 1000000;
                    if (now - lastTime >= PROGRESS_INTERVAL_MS) {
                        // Bytes since the last report are scaled to one second, then to KB: 512000
                        // bytes in 500 ms gives 512000 * 1000 / 500 / 1024 = 1000.
                        callback.onProgress(this, (soFar - lastBytes) * 1000 / (now - lastTime) / 1024);
                        lastTime = now;
                        lastBytes = soFar;
                    }
                }
                if (paused) {
                    return;
                }
                // With no length, the end of the body is the end of the file. With a length, a
                // short body is thrown as IOException, so run retries and resumes.
                if (length < 0) {
                    task.setTotalBytes(soFar);
                } else if (soFar < task.getTotalBytes()) {
                    throw new IOException("connection closed at " + soFar + " of " + task.getTotalBytes());
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection = null;
            c.disconnect();
        }
    }

    private static long contentLength(HttpURLConnection c) {
        String value = c.getHeaderField("Content-Length");
        try {
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The server answered with a status that is neither 200 nor 206. */
    private static class HttpStatusException extends IOException {
        HttpStatusException(int code) {
            super("HTTP " + code);
        }
    }
}
