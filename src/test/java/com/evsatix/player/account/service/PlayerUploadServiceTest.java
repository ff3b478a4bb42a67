/*
 * Covers the app-update flow end to end against a local server. A version-check answer makes
 * MainActivity show an update button, and its click starts PlayerUploadService with the offered
 * NewVersionBean. The service then downloads the APK from the server, shows a notification and
 * starts an install intent whose URI comes from FileProvider. A third case lets the first download
 * fail and checks the error text in the notification's custom view, then serves the file and
 * broadcasts the failure action to retry. The shared helpers build the version JSON from the
 * running server's URL, start the service as the app's screens do, and wait for the installer.
 */
package com.evsatix.player.account.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.extramoviespro.R;
import com.evsatix.player.MainActivity;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.bean.NewVersionBean;
import com.evsatix.player.common.ApiConstants;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import zed.accountlib.com.LocalServer;
import zed.accountlib.com.version.UpdateVersionService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The version check offers a newer version on the main screen; its update button starts the
 * download service, which fetches the APK under a notification and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerUploadServiceTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test. version() reads its URL, so nothing may build the version
        // JSON before this runs.
        server = PlayerApplicationTest.startServer();
        // FileProvider keeps the folders of the first test's app in a static cache
        ((java.util.Map) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The download URL points at this test's server, so the service fetches from it. The tests
     * expect the saved file to be named update_99.apk after versionId 99.
     */
    private String version() {
        return "{\"versionId\":\"99\",\"versionCode\":\"9.9\",\"isMust\":1,\"packagename\":\"com.extramoviespro\","
                + "\"source\":2,\"downloadUrl\":\"" + server.url() + "app.apk\"}";
    }

    @Test
    public void aNewerVersionIsOfferedAndItsUpdateStartsTheService() throws Exception {
        // The version-check answer nests the version object under data.version, with code 1000.
        server.answer("/" + ApiConstants.SEARCH_VERSION_PATH,
                "{\"code\":1000,\"time\":1500000000,\"data\":{\"version\":" + version() + "}}");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update button appears only after the asynchronous version check is answered, so the
        // test waits for it before asserting or clicking.
        LocalServer.await(() -> main.findViewById(R.id.update_btn) != null);
        // The check must have gone out with systemType=ANDROID as a query parameter.
        assertTrue(server.requests.toString(), server.requests.toString().contains(ApiConstants.SEARCH_VERSION_PATH + "?systemType=ANDROID"));

        main.findViewById(R.id.update_btn).performClick();
        // The click starts a service instead of downloading in the activity; the application
        // shadow records the started intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerUploadService.class.getName(), started.getComponent().getClassName());
        // The extras hold the notification flag and the serialized version, which the service
        // reads when it starts.
        assertTrue(started.getBooleanExtra("is_need_noti", false));
        NewVersionBean offered = (NewVersionBean) started.getSerializableExtra("version");
        assertEquals("99", offered.getVersionId());
        assertEquals(server.url() + "app.apk", offered.getDownloadUrl());
    }

    /** Starts the service the way MainActivity and SettingMainActivity do. */
    private Application startService() {
        // Parses the same JSON the server offers, so the bean's download URL is this server's
        // app.apk.
        Application app = RuntimeEnvironment.getApplication();
        NewVersionBean version = new com.google.gson.Gson().fromJson(version(), NewVersionBean.class);
        Intent intent = new Intent(app, PlayerUploadService.class).putExtra("is_need_noti", true).putExtra("version", version);
        // create and then startCommand follow the system lifecycle order, with flags 0 and startId
        // 1.
        Robolectric.buildService(PlayerUploadService.class, intent).create().startCommand(0, 1);
        return app;
    }

    private Intent awaitInstaller(final Application app) throws Exception {
        // The download runs off the main thread, so this polls with peek until an activity start
        // is recorded. It then takes that start, so a later call sees only new ones.
        LocalServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theServiceDownloadsUnderANotificationAndOpensTheInstaller() throws Exception {
        // The APK body is registered before the service starts, so the first download succeeds.
        server.answer("/app.apk", "APK-BYTES");
        Application app = startService();

        Intent installer = awaitInstaller(app);
        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The content URI's authority shows the file is shared through FileProvider, which is why
        // setUp clears that provider's static cache.
        assertEquals("com.extramoviespro.fileprovider", installer.getData().getAuthority());
        // The file must land in the app's external downloads folder, named after versionId 99,
        // holding exactly the served bytes.
        File apk = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "update_99.apk");
        assertEquals("APK-BYTES", FileUtils.readFileToString(apk, "UTF-8"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(0);
        assertNotNull(shown);
        assertNotNull(shown.contentIntent);
        // Running the main looper's pending tasks lets posted completion work finish before the
        // shared UpdateVersionService.isDownloading flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!UpdateVersionService.isDownloading);
    }

    @Test
    public void aTapOnTheFailedNotificationDownloadsAgain() throws Exception {
        // No answer is registered for /app.apk yet. The test expects this download to fail and the
        // notification to show the error text.
        final Application app = startService();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String failed = string(app, R.string.version_update_error);
        // The notification is read through its custom view, because the status text lives in
        // R.id.des and not in standard fields.
        LocalServer.await(() -> failed.equals(text(shadowOf(notifications).getNotification(0))));
        assertEquals(string(app, R.string.version_update_error), text(shadowOf(notifications).getNotification(0)));
        // After the failure no installer may have been started.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());

        server.answer("/app.apk", "APK-BYTES");
        // This broadcast acts as a tap on the failed notification. The service must still be
        // listening for it, and this time it downloads the file that is now served.
        app.sendBroadcast(new Intent(PlayerUploadService.UPDATE_FAILED_ACTION));
        assertEquals(Intent.ACTION_VIEW, awaitInstaller(app).getAction());
    }

    private static String string(Context context, int id) {
        return context.getString(id);
    }

    /** The status text of the update notification's own view. */
    private static String text(Notification notification) {
        // Inflates the notification's RemoteViews into a real view, so that the TextView R.id.des
        // can be read.
        android.view.View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
        return ((android.widget.TextView) view.findViewById(R.id.des)).getText().toString();
    }
}
