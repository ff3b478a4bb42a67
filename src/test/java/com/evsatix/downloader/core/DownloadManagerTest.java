/*
 * Tests the download manager end to end against a local HTTP server that serves a fixed 256 KB
 * payload. setUp starts two handlers: /file streams the payload in 8 KB chunks and honours a
 * resume Range, while /held sends its headers and then blocks on the release latch. Each test
 * calls init to start the manager, queues tasks through DownloadUtils, and polls status with
 * waitFor. The handlers share ranges, chunkDelayMs and the held flags with the tests, which is how
 * the tests check resume offsets and queue order. tearDown opens the latch and waits for every
 * engine download to go before stopping the server.
 */
package com.evsatix.downloader.core;

import android.app.Application;
import android.content.Intent;

import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.own.models.db.entity.DownloadTaskRecord;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled from a fixed seed in setUp, so every run serves the same bytes; 256 KB is 32 chunks
     * of 8192.
     */
    private final byte[] content = new byte[256 * 1024];
    /** Range headers the server received, "-" for requests without one. */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * Opened once, either by the queueing test or by tearDown, so /held never blocks past its 10
     * second wait.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Pause delay after each chunk. The server thread reads it, so it is volatile and the pause
     * test can change it between requests.
     */
    private volatile int chunkDelayMs;
    /**
     * Set by the /held handler only after the whole body is written.
     */
    private volatile boolean heldDone;
    /**
     * Null until the first /file request, which captures heldDone at that moment. The queueing
     * test asserts TRUE, meaning the second download began only after the held one had finished
     * writing.
     */
    private volatile Boolean heldDoneWhenSecondStarted;
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        // Seed 7 keeps the payload identical across runs.
        new Random(7).nextBytes(content);
        // Port 0 lets the OS pick a free port; add() reads it back from server.getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            if (heldDoneWhenSecondStarted == null) {
                heldDoneWhenSecondStarted = heldDone;
            }
            serve(exchange);
        });
        server.createContext("/held", exchange -> {
            // The 200 status and the full length go out before the wait, so the client can reach
            // CONNECTED while the body is still withheld.
            exchange.sendResponseHeaders(200, content.length);
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.getResponseBody().write(content);
            // Set before close, so heldDone is already true when the next task's request arrives.
            heldDone = true;
            exchange.close();
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        // Makes the temp folder the save location, which is the folder the slash test expects the
        // file in.
        PrefsUtils.putString(app, "config", "save_default_path_", folder.getRoot().getPath());
    }

    @After
    public void tearDown() throws InterruptedException {
        // Unblocks a /held handler that is still waiting, so stopAll and server.stop do not hang
        // on it.
        release.countDown();
        DownloadManager.getInstance().stopAll();
        for (DownloadTask task : DownloadManager.getInstance().getTasks()) {
            // Polls until the engine has dropped each task's info, so no download thread is still
            // running against the server when it stops.
            while (DownloadEngine.getInstance().getDownloadInfo(task.getId()) != null) {
                Thread.sleep(10);
            }
        }
        server.stop(0);
    }

    /** Sends content, or its tail from a "bytes=N-" Range with 206, in 8 KB chunks. */
    private void serve(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        ranges.add(range == null ? "-" : range);
        // Reads the digits between "bytes=" and the trailing dash. For example, "bytes=32768-"
        // gives start 32768, and that start yields a 206 with 229376 bytes.
        int start = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
        if (start > 0) {
            exchange.getResponseHeaders().add("Content-Range",
                    "bytes " + start + "-" + (content.length - 1) + "/" + content.length);
        }
        // The length sent is always the remaining tail, content.length minus start, whether the
        // status is 200 or 206.
        exchange.sendResponseHeaders(start > 0 ? 206 : 200, content.length - start);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = start; i < content.length; i += 8192) {
                out.write(content, i, Math.min(8192, content.length - i));
                out.flush();
                Thread.sleep(chunkDelayMs);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private void init(int coreNum) {
        DownloadManager.getInstance().init(app, new DownloadConfig.Builder().setCoreNum(coreNum).build());
        DownloadManager.getInstance().start();
    }

    private DownloadTask add(String path, String name) {
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        entity.setFileName(name);
        entity.setDestFileId(name);
        DownloadUtils.getInstance().addTask(entity, 0);
        // Looks the task up by the name, which was also set as destFileId.
        return DownloadUtils.getTask(name);
    }

    private DownloadTask waitFor(String destFileId, byte status) throws InterruptedException {
        // 1000 polls at 10 ms each is roughly a 10 second limit.
        for (int i = 0; i < 1000; i++) {
            DownloadTask task = DownloadUtils.getTask(destFileId);
            if (task.getStatus() == status) {
                return task;
            }
            Thread.sleep(10);
        }
        fail(destFileId + " never reached status " + status);
        return null;
    }

    @Test
    public void downloadCompletesWithTheRightBytesAndBroadcastsIt() throws Exception {
        init(3);
        add("/file", "a.bin");
        DownloadTask task = waitFor("a.bin", DownloadStatus.COMPLETED);

        assertArrayEquals(content, Files.readAllBytes(new File(task.getPath()).toPath()));
        assertEquals(content.length, task.getTotalBytes());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast must be the completion update, carrying a DownloadTaskRecord under
        // "data".
        DownloadTaskRecord last = (DownloadTaskRecord) sent.get(sent.size() - 1).getSerializableExtra("data");
        assertEquals("HTTP_UPDATE_PROGRESS", sent.get(sent.size() - 1).getAction());
        assertEquals(DownloadStatus.COMPLETED, last.getStatus());
        assertEquals(task.getId(), last.getId());
    }

    @Test
    public void titleWithASlashIsSavedDirectlyInTheSaveFolder() throws Exception {
        init(3);
        add("/file", "AC/DC Live.mp4");
        DownloadTask task = waitFor("AC/DC Live.mp4", DownloadStatus.COMPLETED);

        // Only the text after the slash becomes the file name, and it sits directly in the save
        // folder, not in a subfolder.
        assertEquals(new File(folder.getRoot(), "DC Live.mp4").getPath(), task.getPath());
        assertArrayEquals(content, Files.readAllBytes(new File(task.getPath()).toPath()));
    }

    @Test
    public void pauseThenResumeContinuesWithRange() throws Exception {
        // At 20 ms per chunk the whole file takes at least 640 ms, which leaves time to pause
        // after the first 32 KB.
        chunkDelayMs = 20;
        init(3);
        DownloadTask task = add("/file", "b.bin");
        // 32 KB is four chunks, so the pause lands partway through the file.
        while (DownloadUtils.getTask("b.bin").getSoFarBytes() < 32 * 1024) {
            Thread.sleep(5);
        }
        DownloadManager.getInstance().pause(task.getId());
        task = waitFor("b.bin", DownloadStatus.STOPPED);
        long partial = new File(task.getPath()).length();
        assertTrue(partial > 0 && partial < content.length);

        chunkDelayMs = 0;
        // Re-adds the stopped task through toEntity. The server should then see a Range that
        // starts at the length of the partial file.
        DownloadUtils.getInstance().addTask(DownloadUtils.toEntity(task), 0);
        task = waitFor("b.bin", DownloadStatus.COMPLETED);

        assertEquals("bytes=" + partial + "-", ranges.get(ranges.size() - 1));
        assertArrayEquals(content, Files.readAllBytes(new File(task.getPath()).toPath()));
    }

    @Test
    public void secondTaskWaitsWhileTheCapIsTaken() throws Exception {
        // A core count of 1 lets only one download run at a time.
        init(1);
        add("/held", "held.bin");
        waitFor("held.bin", DownloadStatus.CONNECTED);
        add("/file", "c.bin");
        // Gives the manager time to start c.bin if it wrongly ignored the cap. An empty ranges
        // list then proves /file was never requested.
        Thread.sleep(200);
        assertEquals(DownloadStatus.PENDING, DownloadUtils.getTask("c.bin").getStatus());
        assertTrue(ranges.isEmpty());

        release.countDown();
        waitFor("c.bin", DownloadStatus.COMPLETED);
        assertEquals(Boolean.TRUE, heldDoneWhenSecondStarted);
        assertEquals(DownloadStatus.COMPLETED, DownloadUtils.getTask("held.bin").getStatus());
    }

    @Test
    public void notFoundEndsInTheFailedState() throws Exception {
        init(3);
        // No context is registered for /missing, so the JDK HttpServer answers 404.
        add("/missing", "d.bin");
        DownloadTask task = waitFor("d.bin", DownloadStatus.ERROR);
        assertEquals("HTTP 404", task.getMessage());
    }
}
