/*
 * Process-wide registry and thread pool for downloads. execute records a DownloadInfo under its
 * task id and hands it to a cached thread pool, which adds threads as needed, so only
 * DownloadManager's scheduling limits how many run. Every method synchronizes on the engine, and
 * getRunning returns a snapshot, so callers may iterate while downloads end.
 */
package com.evsatix.downloader.core;

import com.evsatix.downloader.runtime.DownloadInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the downloads DownloadManager hands it, each on its own thread, and knows which are running.
 * A download is running from execute until finish; the lookups return null for any other task.
 */
public class DownloadEngine {
    private static final DownloadEngine INSTANCE = new DownloadEngine();

    /**
     * Keeps insertion order, so getRunning and the url lookup see downloads in start order.
     */
    private final Map<Integer, DownloadInfo> running = new LinkedHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static DownloadEngine getInstance() {
        return INSTANCE;
    }

    public synchronized DownloadInfo getDownloadInfo(int id) {
        return running.get(id);
    }

    /**
     * Scans the running downloads in order; the first one with an equal url wins.
     */
    public synchronized DownloadInfo getDownloadInfo(String url) {
        for (DownloadInfo info : running.values()) {
            if (info.getTask().getUrl() != null && info.getTask().getUrl().equals(url)) {
                return info;
            }
        }
        return null;
    }

    synchronized int getRunningCount() {
        return running.size();
    }

    synchronized List<DownloadInfo> getRunning() {
        return new ArrayList<>(running.values());
    }

    synchronized void execute(DownloadInfo info) {
        // Registered before it is submitted, so a lookup right after execute finds it even before
        // its thread begins.
        running.put(info.getTask().getId(), info);
        executor.execute(info);
    }

    synchronized void finish(DownloadInfo info) {
        // Removes the entry only when it is this very object, so a later DownloadInfo stored for
        // the same id stays in place.
        if (running.get(info.getTask().getId()) == info) {
            running.remove(info.getTask().getId());
        }
    }
}
