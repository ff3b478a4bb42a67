package zed.accountlib.com.version;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;
import zed.accountlib.com.bean.VersionBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateVersionServiceTest {

    /**
     * Records what the base class asks the app's service to show and do.
     */
    public static class RecordingService extends UpdateVersionService {
        final List<String> events = new ArrayList<>();

        @Override
        public void showNotification() {
            events.add("notify");
        }

        @Override
        public void updateProgress(int percent, String done, String total, int speed) {
        }

        @Override
        public void showDownloadError() {
            events.add("error shown");
        }

        @Override
        public void showDownloadFinish(String path) {
            events.add("finish shown");
        }

        @Override
        public void onDownloadSuccess(String path) {
            events.add("success " + new File(path).getName());
        }

        @Override
        public void onDownloadFailure(String msg) {
            events.add("failure " + msg);
        }
    }

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecordingService start(String file) throws Exception {
        VersionBean version = new Gson().fromJson(
                "{\"versionId\":\"25\",\"downloadUrl\":\"" + server.url() + file + "\"}", VersionBean.class);
        Intent intent = new Intent();
        intent.putExtra("is_need_noti", true);
        intent.putExtra("version", version);
        final RecordingService service = Robolectric.buildService(RecordingService.class, intent).create().startCommand(0, 1).get();
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return service.events.size() >= 3;
            }
        });
        return service;
    }

    @Test
    public void downloadsTheApkOfTheOfferedVersion() throws Exception {
        server.answer("/app.apk", "APK-BYTES");
        RecordingService service = start("app.apk");

        assertEquals("[notify, finish shown, success update_25.apk]", service.events.toString());
        File apk = service.apkFile(new Gson().fromJson("{\"versionId\":\"25\"}", VersionBean.class));
        assertEquals("APK-BYTES", FileUtils.readFileToString(apk, "UTF-8"));
        assertFalse(UpdateVersionService.isDownloading);
    }

    @Test
    public void failedDownloadIsShownAndLeavesNoFile() throws Exception {
        RecordingService service = start("missing.apk");

        assertEquals("[notify, error shown, failure HTTP 404]", service.events.toString());
        assertFalse(service.apkFile(new Gson().fromJson("{\"versionId\":\"25\"}", VersionBean.class)).exists());
        assertFalse(UpdateVersionService.isDownloading);
    }
}
