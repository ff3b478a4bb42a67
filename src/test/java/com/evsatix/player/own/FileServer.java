/*
 * Tests start one server, queue downloads of its paths through DownloadUtils, and steer the
 * transfer with held and missing. They read ranges to see whether a download resumed. They must
 * call stop, which waits until the download engine has dropped every task before shutting the
 * server down.
 */
package com.evsatix.player.own;

import com.evsatix.downloader.core.DownloadEngine;
import com.evsatix.downloader.core.DownloadManager;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.utils.DownloadUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * A file server for the download screens on 127.0.0.1: any path serves content in 4 KB chunks
 * (a "bytes=N-" Range gets its tail with 206), holding after each one while held is set; with
 * missing it answers 404. Records every Range header ("-" when none).
 */
public class FileServer {
    /**
     * 64 KB, so a full response is 16 chunks of 4096 bytes.
     */
    public final byte[] content = new byte[64 * 1024];
    /**
     * Handlers append from pool threads while the test reads, hence a copy-on-write list.
     */
    public final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * Volatile so that handler threads see the test's changes to these flags at once.
     */
    public volatile boolean held;
    public volatile boolean missing;
    private final HttpServer server;

    public FileServer() throws IOException {
        for (int i = 0; i < content.length; i++) {
            // Each byte is i * 31 cut to 8 bits, so byte 9 is 279 - 256 = 23; since 31 is odd, the
            // pattern repeats every 256 bytes.
            content[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        // A cached pool gives each request its own thread, so a response held in its sleep loop
        // does not block other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (missing) {
            // A length of -1 means the 404 is sent with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        ranges.add(range == null ? "-" : range);
        // Expects the open form "bytes=N-". Taking characters 6 up to the last one drops the
        // prefix and the dash, so "bytes=8192-" gives 8192. With no header, sending starts at 0.
        int start = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
        if (start > 0) {
            // For example, start 8192 gives "bytes 8192-65535/65536", status 206 and a length of
            // 57344. Start 0 sends a plain 200 of 65536 bytes with no Content-Range.
            exchange.getResponseHeaders().add("Content-Range",
                    "bytes " + start + "-" + (content.length - 1) + "/" + content.length);
        }
        exchange.sendResponseHeaders(start > 0 ? 206 : 200, content.length - start);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = start; i < content.length; i += 4096) {
                out.write(content, i, Math.min(4096, content.length - i));
                out.flush();
                // The chunk is flushed first, so the client already has it while the handler waits
                // here.
                while (held) {
                    Thread.sleep(10);
                }
            }
        } catch (InterruptedException | IOException e) {
            // the client went away (paused)
        }
    }

    /** Queues a download of path the way the video screens do (DownloadUtils.addTask). */
    public void queue(String path, String destFileId) {
        DownloadEntity entity = new DownloadEntity();
        // Built from the port actually bound, since the server was created on port 0.
        entity.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        // The file name is the path without its leading slash, so "/a.mp4" becomes "a.mp4".
        entity.setFileName(path.substring(1));
        entity.setDestFileId(destFileId);
        entity.setFileId("v-" + destFileId);
        DownloadUtils.getInstance().addTask(entity, 0);
    }

    /** Stops the downloads still running and the server. */
    public void stop() throws InterruptedException {
        // Cleared first so that no handler stays parked in its wait loop.
        held = false;
        DownloadManager.getInstance().stopAll();
        for (DownloadTask task : DownloadManager.getInstance().getTasks()) {
            // Polls with no time limit until the engine has no info left for each task.
            while (DownloadEngine.getInstance().getDownloadInfo(task.getId()) != null) {
                Thread.sleep(10);
            }
        }
        // The server is stopped only after the downloads are gone, with no delay.
        server.stop(0);
    }
}
