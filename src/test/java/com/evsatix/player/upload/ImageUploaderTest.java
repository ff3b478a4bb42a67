/*
 * Uploads a small file with ImageUploader and checks the order of callbacks, the returned URL and
 * where the file lands on disk. The app runs as a plain Application, so PlayerApplication's static
 * appContext is set by reflection before the upload. The callbacks run through the main looper,
 * which the test pumps until three events arrive or five seconds pass.
 */
package com.evsatix.player.upload;

import android.app.Application;
import android.os.Looper;

import com.evsatix.player.PlayerApplication;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageUploaderTest {

    @Test
    public void storesTheFileUnderBucketAndKeyAndAnswersItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What PlayerApplication.initCore sets in the app's main process.
        Field appContext = PlayerApplication.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        // set(null, ...) writes the static field, so uploader code that reads PlayerApplication's
        // context gets this application.
        appContext.set(null, app);
        File photo = new File(app.getCacheDir(), "crop.jpg");
        FileUtils.writeStringToFile(photo, "jpeg bytes", "UTF-8");

        final List<String> events = new ArrayList<>();
        UploadParams params = UploadRequestFactory.createRequestWithIds("example-bucket", "k1", photo.getPath());
        ImageUploader.upload(params, new TransferCallback() {
            public void onStart() { events.add("start"); }
            public void onProgress(long current, long total) { }
            public void onSuccess(String result) { events.add("success " + result); }
            public void onError(String message) { events.add("error " + message); }
            public void onFinish() { events.add("finish"); }
        });
        // Events are posted to the main looper and run only when it is idled, so the loop idles it
        // every 10 ms until start, result and finish have all arrived, or 5 seconds pass.
        long end = System.currentTimeMillis() + 5000;
        while (events.size() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // onProgress records nothing, so exactly three events in this order are expected, with the
        // URL being BASE_URL followed by the key k1.
        assertEquals("[start, success " + ImageUrlBuilder.BASE_URL + "k1, finish]", events.toString());
        // The file is stored under files/oss/bucket/key, here oss/example-bucket/k1.
        File stored = new File(app.getFilesDir(), "oss/example-bucket/k1");
        assertTrue(stored.exists());
        assertEquals("jpeg bytes", FileUtils.readFileToString(stored, "UTF-8"));
    }
}
