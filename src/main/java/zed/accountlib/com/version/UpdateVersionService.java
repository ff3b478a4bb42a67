/*
 * Runs an APK download as a started service. onStartCommand takes the version and the notification
 * flag from the Intent, shows the starting notification and launches one DownloadThread, guarded
 * by the static isDownloading flag. The thread streams the file with OkHttp and posts progress and
 * the final result to the main thread through mainHandler. The subclass's notification methods run
 * only when notifyEnabled is set, while onDownloadSuccess and onDownloadFailure always run.
 * updateInfo and notifyEnabled are shared with the thread, which copies updateInfo when it starts.
 */
package zed.accountlib.com.version;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import zed.accountlib.com.bean.VersionBean;

/**
 * Downloads the APK of a new app version. Started with the extras "is_need_noti" (show the
 * progress notification) and "version" (the VersionBean to fetch). The subclass draws the
 * notification and decides what happens after a download; the service stays alive afterwards, so
 * the subclass can retry or install from a notification tap.
 */
public abstract class UpdateVersionService extends Service {
    /**
     * True while a DownloadThread runs, so a second start or tap starts no second download.
     */
    public static boolean isDownloading;

    protected VersionBean updateInfo;
    protected boolean notifyEnabled;

    /**
     * Bound to the main looper, so every subclass callback runs on the main thread although the
     * download runs on its own thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null Intent keeps the values of the previous start.
        if (intent != null) {
            notifyEnabled = intent.getBooleanExtra("is_need_noti", false);
            updateInfo = (VersionBean) intent.getSerializableExtra("version");
        }
        // Without a VersionBean nothing starts, and the service stays idle.
        if (updateInfo != null) {
            if (notifyEnabled) {
                showNotification();
            }
            // A start during a download only refreshes the fields and the notification; the
            // running thread keeps the version it copied.
            if (!isDownloading) {
                isDownloading = true;
                new DownloadThread().start();
            }
        }
        // The system does not recreate the service after killing it, so a killed download is not
        // resumed.
        return START_NOT_STICKY;
    }

    /**
     * Shows the notification of a starting download.
     */
    public abstract void showNotification();

    /**
     * Shows the progress: percent done, bytes downloaded and total bytes (as decimal text), and
     * the speed in bytes per second.
     */
    public abstract void updateProgress(int percent, String done, String total, int speed);

    public abstract void showDownloadError();

    public abstract void showDownloadFinish(String path);

    /**
     * Called on the main thread with the APK's path once the download is complete.
     */
    public void onDownloadSuccess(String path) {
    }

    /**
     * Called on the main thread with the reason of a failed download.
     */
    public void onDownloadFailure(String msg) {
    }

    /**
     * The APK file of a version, in the app's external download folder (or its files folder
     * when there is no external storage).
     */
    protected File apkFile(VersionBean version) {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to internal files.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        // There is one name per versionId, so a retry overwrites the earlier file of that version.
        return new File(dir, "update_" + version.getVersionId() + ".apk");
    }

    /**
     * Fetches updateInfo's downloadUrl into apkFile, reporting progress at most once a second and
     * the outcome on the main thread; a non-2xx answer or an I/O error is a failure.
     */
    public class DownloadThread extends Thread {
        @Override
        public void run() {
            // Copied once, so a later start that replaces updateInfo cannot switch the URL or file
            // mid-download.
            final VersionBean version = updateInfo;
            // Computed outside the try, so the catch can delete the partial file.
            final File file = apkFile(version);
            try {
                download(version.getDownloadUrl(), file);
                // Cleared before the result is posted, so a start arriving in between may launch a
                // new download.
                isDownloading = false;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (notifyEnabled) {
                            showDownloadFinish(file.getAbsolutePath());
                        }
                        onDownloadSuccess(file.getAbsolutePath());
                    }
                });
            } catch (final Exception e) {
                // Deleting the file leaves no truncated APK under the name a later success would
                // use.
                file.delete();
                isDownloading = false;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (notifyEnabled) {
                            showDownloadError();
                        }
                        // valueOf turns a null message into the text "null" instead of passing
                        // null.
                        onDownloadFailure(String.valueOf(e.getMessage()));
                    }
                });
            }
        }

        private void download(String url, File file) throws IOException {
            // Each download gets a new client: it fails with an I/O error after 15 s without a
            // connection or 60 s without data between reads.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                // Non-2xx answers become an IOException, so they take the same failure path as
                // network errors.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length.
                final long total = response.body().contentLength();
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    long lastDone = 0;
                    long lastTime = SystemClock.elapsedRealtime();
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        long now = SystemClock.elapsedRealtime();
                        // Reports only when a second has passed and notifications are on; the last
                        // partial second is never reported, and showDownloadFinish follows
                        // instead.
                        if (now - lastTime >= 1000 && notifyEnabled) {
                            // Example: 3,000,000 of 12,000,000 bytes gives 25; an unknown total
                            // always gives 0.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Bytes since the last report per elapsed second: for example,
                            // 1,200,000 bytes over 1,200 ms gives 1,000,000.
                            final int speed = (int) ((done - lastDone) * 1000 / (now - lastTime));
                            // A final copy for the Runnable, since done keeps growing.
                            final long doneNow = done;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Math.max shows the bytes done as the total when the length
                                    // is unknown (-1) or has been exceeded.
                                    updateProgress(percent, String.valueOf(doneNow), String.valueOf(Math.max(total, doneNow)), speed);
                                }
                            });
                            lastDone = done;
                            lastTime = now;
                        }
                    }
                } finally {
                    // The file is closed even when a read fails, before the catch in run deletes
                    // it.
                    out.close();
                }
            } finally {
                // Closing the response releases the connection on success and failure alike.
                response.close();
            }
        }
    }
}
