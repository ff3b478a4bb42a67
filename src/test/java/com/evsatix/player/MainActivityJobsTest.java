/*
 * Robolectric tests of MainActivity's work beyond choosing its content, each run against a
 * LocalServer started in setUp before the lazily created application. The start helper builds the
 * activity and drains the main looper, and started clicks a view and reports which activity the
 * click launched. The download tests queue a DownloadEntity through DownloadUtils and poll its
 * task's status. One test holds a second HTTP server's response open on the release latch, so its
 * task stays CONNECTED until the test lets it go. tearDown counts that latch down, so the handler
 * never outlives the test waiting.
 */
package com.evsatix.player;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.extramoviespro.R;
import com.evsatix.downloader.core.DownloadStatus;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.account.service.PlayerUploadService;
import com.evsatix.player.account.views.impl.activity.PolicyActivity;
import com.evsatix.player.bean.NewVersionBean;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.own.views.impl.activity.DownLoadMainActivity;
import com.evsatix.player.own.views.impl.activity.PrivateScopePasswordActivity;
import com.evsatix.player.own.views.impl.activity.SettingMainActivity;
import com.evsatix.player.player.util.ShareManager;
import com.evsatix.player.player.views.impl.activity.AllVideoActivity;
import com.evsatix.player.player.views.impl.activity.PlayListActivity;
import com.evsatix.player.player.views.impl.activity.PlayerHistoryActivity;
import com.evsatix.player.receiver.NetReceiver;
import com.evsatix.player.resource.views.impl.activity.SearchResultActivity;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's jobs: the drawer rows and top buttons, the low-battery download stop, the
 * download restart on a network change, the update prompt and the double-back exit.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainActivityJobsTest {
    /**
     * Gives each test a fresh download folder, which the tests store as save_default_path_.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalServer server;
    private HttpServer heldServer;
    /**
     * Stays at one until the low-battery test or tearDown counts it down; the /held handler waits
     * on it for up to 10 seconds before closing its response.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        // Counted down before the servers stop, so a still-open /held exchange returns at once
        // instead of waiting out its timeout.
        release.countDown();
        server.stop();
        if (heldServer != null) {
            // heldServer is only set by the low-battery test, hence the null check. stop(0) does
            // not wait for exchanges that are still running.
            heldServer.stop(0);
        }
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains work posted during setup, so the tests see the screen after its first round of
        // main-thread tasks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the class name of the next started activity, or null if the click started none.
     * getNextStartedActivity also removes that intent, so each call sees only the launch from its
     * own click.
     */
    private static String started(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Polls DownloadUtils until a task with this destFileId exists and has the given status, then
     * looks it up again to return it.
     */
    private static DownloadTask awaitTask(final String destFileId, final byte status) throws Exception {
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                DownloadTask task = DownloadUtils.getTask(destFileId);
                return task != null && task.getStatus() == status;
            }
        });
        return DownloadUtils.getTask(destFileId);
    }

    /**
     * Sets only the URL, the file name (the id plus .mp4) and destFileId, then reads the queued
     * task back by that same id.
     */
    private DownloadTask download(String url, String destFileId) {
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl(url);
        entity.setFileName(destFileId + ".mp4");
        entity.setDestFileId(destFileId);
        DownloadUtils.getInstance().addTask(entity, 0);
        return DownloadUtils.getTask(destFileId);
    }

    @Test
    public void drawerRowsAndTopButtonsOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting both switches to 1 makes the main screen show the online feed with the search
        // and videos buttons, which the ib_search and ib_videos clicks below rely on.
        PrefsUtils.putInt(app, "config", "whole_key", 1);
        PrefsUtils.putInt(app, "config", "show_activity_key", 1);
        MainActivity activity = start();
        // Clearing shareAction first means the final assertion proves that clicking ll_share is
        // what created it.
        Field board = ShareManager.class.getDeclaredField("shareAction");
        board.setAccessible(true);
        board.set(ShareManager.getInstance(), null);

        assertEquals(PlayListActivity.class.getName(), started(activity, R.id.ll_local));
        assertEquals(PrivateScopePasswordActivity.class.getName(), started(activity, R.id.ll_private));
        assertEquals(PlayerHistoryActivity.class.getName(), started(activity, R.id.ll_history));
        assertEquals(SettingMainActivity.class.getName(), started(activity, R.id.ll_setting));
        assertEquals(SearchResultActivity.class.getName(), started(activity, R.id.ib_search));
        assertEquals(DownLoadMainActivity.class.getName(), started(activity, R.id.ib_download));
        assertEquals(AllVideoActivity.class.getName(), started(activity, R.id.ib_videos));
        // After the videos screen is opened, the new-videos badge is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.all_video_new).getVisibility());

        // Without the Facebook app the like page opens in the app's own page screen.
        activity.findViewById(R.id.ll_like).performClick();
        Intent like = shadowOf(activity).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), like.getComponent().getClassName());
        // The page address from fb_offical_web is passed in the path extra.
        assertEquals(app.getString(R.string.fb_offical_web), like.getStringExtra("path"));

        // Sharing the app opens the share board and starts no screen.
        assertNull(started(activity, R.id.ll_share));
        assertNotNull(board.get(ShareManager.getInstance()));
    }

    @Test
    public void lowBatteryStopsRunningDownloadsOnlyUnderTheThreshold() throws Exception {
        // Port 0 lets the system pick a free port. The handler sends a 200 header promising 1024
        // bytes, writes no body, and holds the exchange until release is counted down, so the
        // download stays connected.
        heldServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        heldServer.createContext("/held", exchange -> {
            exchange.sendResponseHeaders(200, 1024);
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        heldServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtils.putString(app, "config", "save_default_path_", folder.getRoot().getPath());
        // Turns on the setting that lets low battery stop downloads.
        PrefsUtils.putBoolean(app, "config", "stop_download_from_low_power_", true);
        start();
        download("http://127.0.0.1:" + heldServer.getAddress().getPort() + "/held", "v1");
        // The battery broadcasts are sent only once the task is CONNECTED, so they meet a download
        // that is running.
        awaitTask("v1", DownloadStatus.CONNECTED);
        // This is the shared base for both broadcasts, discharging with the level added per copy;
        // new Intent(battery) copies it, so one level never leaks into the other.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING);

        // At level 21 the task must still be CONNECTED after the looper runs and 100 ms pass.
        app.sendBroadcast(new Intent(battery).putExtra("level", 21));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        assertEquals(DownloadStatus.CONNECTED, DownloadUtils.getTask("v1").getStatus());

        // Level 20 is expected to stop it, so the cutoff lies between 21 and 20.
        app.sendBroadcast(new Intent(battery).putExtra("level", 20));
        shadowOf(Looper.getMainLooper()).idle();
        // Released after the stop is requested, so the open connection ends and the task can
        // settle at STOPPED.
        release.countDown();
        assertEquals(DownloadStatus.STOPPED, awaitTask("v1", DownloadStatus.STOPPED).getStatus());
    }

    @Test
    public void wifiComingBackRestartsAFailedDownloadWithANewUrl() throws Exception {
        // NetReceiver keeps its receiver in a static; one left from an earlier test's application
        // would not hear this application's broadcasts.
        Field receiver = NetReceiver.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        receiver.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtils.putString(app, "config", "save_default_path_", folder.getRoot().getPath());
        start();
        // No answer is registered for /expired, and the test waits for the first attempt to end in
        // ERROR.
        download(server.url() + "expired", "v2");
        awaitTask("v2", DownloadStatus.ERROR);
        // These answers are registered only after the failure, so the fresh URL can reach the task
        // only through the request for new URLs that the network change triggers.
        server.answer("/fresh", "movie bytes");
        // JSON.toJSONString quotes and escapes this JSON, so the data field carries it as a string
        // inside the response.
        String urls = "{\"signedUrlBeans\":[{\"destFileId\":\"v2\",\"url\":\"" + server.url() + "fresh\"}]}";
        server.answer("/" + ApiConstants.DOWNLOAD_URL_PATH,
                "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(urls) + "}");

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network for the receiver to find when the broadcast
        // below arrives.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Waits first for the request for new URLs, then for the task to finish downloading from
        // the fresh URL.
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests.toString().contains(ApiConstants.DOWNLOAD_URL_PATH);
            }
        });
        DownloadTask task = awaitTask("v2", DownloadStatus.COMPLETED);

        // The URL request must name the failed task's id v2; the full request log becomes the
        // failure message.
        assertTrue(server.requests.toString(), server.withoutQueries().toString().contains(
                ApiConstants.DOWNLOAD_URL_PATH + " | destFileIds=v2"));
        // The task now holds the URL from the response instead of the expired one.
        assertEquals(server.url() + "fresh", task.getUrl());
        assertEquals(DownloadStatus.COMPLETED, task.getStatus());
    }

    @Test
    public void newerServerVersionPromptsAndAcceptingStartsTheUpdater() throws Exception {
        // Registered before start so the version check finds an answer with versionId 7 and isMust
        // 1.
        server.answer("/" + ApiConstants.SEARCH_VERSION_PATH, "{\"code\":1000,\"msg\":\"ok\",\"time\":5,\"data\":"
                + "{\"version\":{\"versionId\":\"7\",\"versionCode\":\"2.0\",\"isMust\":1,"
                + "\"packagename\":\"com.extramoviespro\",\"source\":2}}}");
        final MainActivity activity = start();
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The prompt counts as shown once update_btn can be found in the activity's views.
                return activity.findViewById(R.id.update_btn) != null;
            }
        });

        activity.findViewById(R.id.update_btn).performClick();
        // The updater is a started service; getNextStartedService returns the intent it was
        // started with.
        Intent service = shadowOf(activity).getNextStartedService();

        assertEquals(PlayerUploadService.class.getName(), service.getComponent().getClassName());
        // The intent carries is_need_noti as true and the version bean with versionId 7 from the
        // response.
        assertTrue(service.getBooleanExtra("is_need_noti", false));
        assertEquals("7", ((NewVersionBean) service.getSerializableExtra("version")).getVersionId());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity activity = start();
        // An array lets the anonymous SecurityManager record the exit status; -1 means System.exit
        // was never called.
        final int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        // With this manager installed, every permission check passes except exit, which records
        // the status and throws, so System.exit does not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                // The status is recorded before throwing, so the assertion below can read it.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The first back press only shows the out_app toast and keeps the screen open.
            activity.onBackPressed();
            assertEquals(activity.getString(R.string.out_app), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            // A second press right away, well within two seconds, is expected to finish the
            // activity and call System.exit(0).
            activity.onBackPressed();
        } finally {
            // Restored in finally, so a failed assertion never leaves the exit trap in place for
            // later tests.
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
        assertEquals(0, exitStatus[0]);
    }
}
